// A plain stand-in for the printer device: speaks the packet protocol com.calravio.ppvp.PrintController writes and reads.
package com.calravio.standin

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer

/**
 * The printer's side of one connection: packets are [command, p1, p2, p3, 4-byte big-endian length] + data.
 * It says HELLO (firmware version, type, battery), reports its state, takes a job (NEW_PRINT → ACK → READY_TO_SEND,
 * then REQUEST_PARTIAL_DATA until every byte is read), prints it and reports PRINT_SUCCESS. [jobs] keeps the bytes of
 * each job received; [failNext] (an error code) makes the next job stop in that recoverable error until RESUME_PRINT.
 * A chunk of data takes [chunkMillis] to arrive, a printing pass [passMillis]. A firmware update (REQUEST_FIRMWARE_UPDATE,
 * then GET_FIRMWARE_CHUNK until every byte is read) is kept in [updates] and flashed in [flashMillis].
 */
class StandInPrinter(
    private val input: InputStream, private val output: OutputStream,
    val major: Int = 1, val minor: Int = 20, val type: Int = 52, val battery: Int = 780, private val chunk: Int = 8192,
    private val passMillis: Long = 300, private val chunkMillis: Long = 300, private val flashMillis: Long = 6000,
) : Thread("stand-in printer") {

    val jobs = mutableListOf<ByteArray>()
    val copies = mutableListOf<Int>()
    val updates = mutableListOf<ByteArray>()
    private var updating = false
    var state = WAITING_FOR_JOB; private set
    @Volatile var failNext = 0
    /** The bytes of the job being received so far. */
    val received get() = job.size()
    private var job = ByteArrayOutputStream()
    private var size = 0

    init { isDaemon = true }

    private fun send(command: Int, p1: Int = 0, p2: Int = 0, p3: Int = 0, data: ByteArray = ByteArray(0)) = synchronized(output) {
        output.write(byteArrayOf(command.toByte(), p1.toByte(), p2.toByte(), p3.toByte()) + ByteBuffer.allocate(4).putInt(data.size).array() + data)
        output.flush()
    }

    private var statusData = ByteArray(0)

    private fun status(s: Int, data: ByteArray = ByteArray(0), p2: Int = 0) {
        state = s
        statusData = data
        if (s == WAITING_FOR_JOB) send(STATUS, s, battery shr 8, battery, data) else send(STATUS, s, p2, data = data)
    }

    private fun requestData() = send(if (updating) GET_FIRMWARE_CHUNK else REQUEST_PARTIAL_DATA, data = ByteBuffer.allocate(8).putInt(job.size()).putInt(minOf(chunk, size - job.size())).array())

    /** Each copy passes preparation (-1), yellow, magenta, cyan and the overcoat (0..3), [passMillis] each. */
    private fun printed() {
        for (copy in 1..copies.last()) for (pass in -1..3) {
            status(PRINTING, byteArrayOf(0, 0, 0, 10, 9, 9, 1, pass.toByte()), copy)
            sleep(passMillis)
        }
        jobs += job.toByteArray()
        status(PRINT_SUCCESS)
    }

    override fun run() = try {
        val packet = DataInputStream(input)
        val head = ByteArray(8)
        send(HELLO, major, minor, type, byteArrayOf(0, (battery shr 8).toByte(), battery.toByte()))
        while (true) {
            packet.readFully(head)
            val data = ByteArray(ByteBuffer.wrap(head, 4, 4).int).also { packet.readFully(it) }
            when (head[0].toInt()) {
                HELLO, CONNECT -> status(WAITING_FOR_JOB)
                REQUEST_STATUS -> status(state, statusData)
                NEW_PRINT -> {
                    size = ByteBuffer.wrap(data).int
                    copies += head[1].toInt()
                    job = ByteArrayOutputStream(size)
                    send(ACK, NEW_PRINT, 0, head[2].toInt())
                }
                READY_TO_SEND -> { state = WAITING_FOR_DATA; requestData() }
                SEND_PARTIAL_DATA -> {
                    sleep(chunkMillis)
                    job.write(data)
                    when {
                        job.size() < size -> requestData()
                        failNext != 0 -> { status(RECOVERABLE_ERROR, p2 = failNext); failNext = 0 }
                        else -> printed()
                    }
                }
                REQUEST_FIRMWARE_UPDATE -> {
                    size = ByteBuffer.wrap(data).int
                    job = ByteArrayOutputStream(size)
                    updating = true
                    requestData()
                }
                SEND_FIRMWARE_CHUNK -> {
                    job.write(data)
                    if (job.size() < size) requestData() else {
                        updates += job.toByteArray()
                        updating = false
                        send(FIRMWARE_UPDATE_STATUS, 0)
                        sleep(flashMillis)
                        send(FIRMWARE_UPDATE_STATUS, 1)
                    }
                }
                RESUME_PRINT -> if (state == RECOVERABLE_ERROR) printed()
                CANCEL_PRINT -> { status(CANCELLING); status(WAITING_FOR_JOB) }
                ACK -> if (state == PRINT_SUCCESS) state = WAITING_FOR_JOB
                DISCONNECT -> state = WAITING_FOR_JOB
            }
        }
    } catch (e: Exception) {
        // The host closed the connection.
    }

    companion object {
        const val ACK = 1; const val HELLO = 2; const val REQUEST_STATUS = 3; const val STATUS = 4; const val NEW_PRINT = 5
        const val READY_TO_SEND = 7; const val REQUEST_PARTIAL_DATA = 8; const val SEND_PARTIAL_DATA = 9
        const val CANCEL_PRINT = 10; const val RESUME_PRINT = 11; const val REQUEST_FIRMWARE_UPDATE = 16
        const val GET_FIRMWARE_CHUNK = 17; const val SEND_FIRMWARE_CHUNK = 18; const val FIRMWARE_UPDATE_STATUS = 19; const val CONNECT = 100; const val DISCONNECT = 101
        const val WAITING_FOR_JOB = 1; const val WAITING_FOR_DATA = 2; const val PRINTING = 3; const val RECOVERABLE_ERROR = 4
        const val PRINT_SUCCESS = 6; const val CANCELLING = 8
    }
}
