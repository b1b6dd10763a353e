/*
 * Runs as a thread that talks to a printer over a framed binary protocol, using TCP to a fixed
 * port, a locally accepted USB accessory connection, or a Bluetooth socket, as chosen by
 * printJob.connectionType. Every packet is an 8-byte header (command, three parameter bytes,
 * big-endian 32-bit payload length) followed by its payload. The run loop reads packets, copies
 * header and payload into printJob, and reacts to them. Replies go through sendPacket into a
 * single-slot buffer guarded by packetReady and packetLock, which a second writer thread drains;
 * that thread also counts down timeouts and sends file-system requests set up by fileSystemGet. A
 * print starts when the printer reports waiting-for-job and then serves data or firmware chunks on
 * request until success, timeout, error or a stop request, after which run joins the writer and
 * closes the connection.
 */
package com.calravio.ppvp;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PrintController extends Thread {

    /**
     * Of these three, TIMEOUT never arrives in the receive switch; it is only written into
     * printJob.currentStatus to report a lost or silent connection, while CONNECT and DISCONNECT
     * are both sent and handled on receipt.
     */
    public static final byte PPVP_CMD_CONNECT = (byte) 100;
    public static final byte PPVP_CMD_DISCONNECT = (byte) 101;
    public static final byte PPVP_CMD_TIMEOUT = (byte) 102;

    /**
     * Command codes travel in header byte 0; they are not in numeric order, so adding one means
     * checking the switch in run for clashes.
     */
    public static final byte PPVP_CMD_ACK = (byte) 1;
    public static final byte PPVP_CMD_HELLO = (byte) 2;
    public static final byte PPVP_CMD_REQUEST_STATUS = (byte) 3;
    public static final byte PPVP_CMD_STATUS = (byte) 4;
    public static final byte PPVP_CMD_NEW_PRINT = (byte) 5;
    public static final byte PPVP_CMD_CANCEL_PRINT = (byte) 10;
    public static final byte PPVP_CMD_RESUME_PRINT = (byte) 11;
    public static final byte PPVP_CMD_REQUEST_PARTIAL_DATA = (byte) 8;
    public static final byte PPVP_CMD_SEND_PARTIAL_DATA = (byte) 9;
    public static final byte PPVP_CMD_READY_TO_SEND = (byte) 7;
    public static final byte PPVP_CMD_GET_LOGS = (byte) 32;
    public static final byte PPVP_CMD_SEND_LOGS = (byte) 33;
    public static final byte PPVP_CMD_RESET_PRINTER = (byte) 48;
    public static final byte PPVP_CMD_REQUEST_FIRMWARE_UPDATE = (byte) 16;
    public static final byte PPVP_CMD_SEND_FIRMWARE_CHUNK = (byte) 18;
    public static final byte PPVP_CMD_GET_FIRMWARE_CHUNK = (byte) 17;
    public static final byte PPVP_CMD_FIRMWARE_UPDATE_STATUS = (byte) 19;

    public static final byte PPVP_CMD_EASY_PRINT_PRESSED = (byte) 20;

    public static final byte PPVP_CMD_FS_DIR_OPEN = (byte) 81;
    public static final byte PPVP_CMD_FS_DIR_GET = (byte) 82;
    public static final byte PPVP_CMD_FS_FILE_OPEN = (byte) 83;
    public static final byte PPVP_CMD_FS_FILE_SEND_PARTIAL = (byte) 84;
    public static final byte PPVP_CMD_FS_ERROR = (byte) 85;

    public static final byte PPVP_CMD_GET_STATS = (byte) 112;


    public static final byte PPVP_CMD_PREHEATING = (byte) 50;


    public static final byte PPVP_CMD_SETTINGS_ACK = (byte) 65;
    public static final byte PPVP_CMD_SETTINGS_ACK_FAILED = (byte) 64;

    public static final byte PPVP_CMD_CHARGING_STATUS = (byte) 49;


    /**
     * States arrive in byte 1 of a STATUS packet; run gives special handling only to
     * WAITING_FOR_JOB, PRINTING and PRINT_SUCCESS, and any other state just marks the job
     * cancellable.
     */
    public static final byte PPVP_STATE_WAITING_FOR_DEVICE = (byte) 0;
    public static final byte PPVP_STATE_WAITING_FOR_JOB = (byte) 1;
    public static final byte PPVP_STATE_WAITING_FOR_DATA = (byte) 2;
    public static final byte PPVP_STATE_PRINTING = (byte) 3;
    public static final byte PPVP_STATE_RECOVERABLE_ERROR = (byte) 4;
    public static final byte PPVP_STATE_UNRECOVERABLE_ERROR = (byte) 5;
    public static final byte PPVP_STATE_PRINT_SUCCESS = (byte) 6;
    public static final byte PPVP_STATE_UNKNOWN = (byte) 7;
    public static final byte PPVP_STATE_CANCELLING = (byte) 8;
    public static final byte PPVP_STATE_CARTRIDGE_OLD = (byte) 9;
    public static final byte PPVP_STATE_STOP_PANORAMA = (byte) 10;
    public static final byte PPVP_STATE_INSERT_CARTRIDGE = (byte) 11;
    public static final byte PPVP_STATE_SETTING_WIFI = (byte) 12;


    public static final byte PPVP_ERROR_UNSUPPORTED_CARTRIDGE = (byte) 11;

    /**
     * Sent as params 1 and 2 of REQUEST_FIRMWARE_UPDATE, each truncated to one byte;
     * prepareUpdateFirmware(int) replaces it for every controller because it is static.
     */
    public static int FIRMWARE_MRVL_CHECKSUM = 0x2fc7;
    public static int FIRMWARE_MAJOR_VERSION_MRVL = 1;
    public static int FIRMWARE_MINOR_VERSION_MRVL = 3;

    /**
     * Caps the size of each served data or firmware chunk; zero or negative means no cap, so the
     * printer's requested size is used as is.
     */
    public static int PACKET_SIZE = 0;
    /**
     * Counted in writer-thread passes, each sleeping about 1 ms, so this arms a timeout of at
     * least roughly 30 s after each chunk is served.
     */
    public static int RECEIVE_TIMEOUT = 30000;


    /**
     * Taken from byte 3 of HELLO and passed back to prepareUpdateFirmware when a firmware update
     * is resumed; reset to -1 only after a Bluetooth session ends with an error.
     */
    static byte firmwareType = -1;


    /**
     * These are static so the last printer's versions, battery and camera flag stay readable after
     * this controller finishes; only a Bluetooth session ending in error resets them.
     */
    public static byte firmwareMajorVersion = -1;
    public static byte firmwareMinorVersion = -1;
    public static int batteryLevel = 0;
    public static boolean cameraAvailable = false;
    /**
     * Armed to RECEIVE_TIMEOUT after every served chunk, cleared by any received packet and
     * decremented by the writer; while nonzero the reader's idle polling and idle timeout are
     * suspended.
     */
    private static int receiveTimeoutCounter = 0;
    /**
     * Bytes of firmware sent over Bluetooth since the last 500 ms pause; it is shared by all
     * instances.
     */
    private static int firmwareBytesSincePause = 0;
    /**
     * PRINT_SUCCESS ends the session only after this run has seen WAITING_FOR_JOB, so a success
     * state reported before the job was offered does not stop it.
     */
    private static boolean waitingForJobSeen = false;
    /**
     * Set when a Bluetooth session ends without error, so the next controller starts by sending
     * CONNECT; every run clears it at exit before deciding again.
     */
    public static boolean sendBTConnectAgain = false;

    /**
     * Set by other threads; the writer turns it into one RESUME_PRINT packet as soon as the slot
     * is free, then clears it.
     */
    public boolean sendResume = false;
    /**
     * The single outgoing slot: sendPacket fills it only while packetReady is false, and the
     * writer writes it out and clears packetReady, so at most one packet is ever queued.
     */
    byte[] outgoingPacket;
    Handler handler;
    /**
     * The print payload; if a firmware update is pending when WAITING_FOR_JOB arrives, this same
     * array is sent as the firmware image.
     */
    byte[] printData;
    PrintJob printJob;
    private Socket socket = null;
    /**
     * Volatile so the writer and the spinning sendPacket see changes without taking packetLock on
     * every pass.
     */
    volatile boolean packetReady = false;
    private final Object packetLock = new Object();

    /**
     * The one shutdown flag read by both loops; forceStop, timeouts, errors, success, settings
     * acks and DISCONNECT all set it.
     */
    volatile boolean stopRequested = false;

    Context context;
    InputStream inputStream;
    OutputStream outputStream;
    Thread writerThread;
    boolean spareFlagH = false;
    boolean spareFlagI = false;
    /**
     * When firmwareUpdatePending is set, chunk requests are served from firmwareData with
     * SEND_FIRMWARE_CHUNK, idle polling stops, and up to 30 read timeouts are tolerated instead of
     * 3.
     */
    byte[] firmwareData;
    boolean firmwareUpdatePending;
    int printJobIndex = 0;
    boolean spareFlagO = false;
    boolean spareFlagP = false;
    Thread serverThread;
    /**
     * Consecutive socket read timeouts; any received packet resets it to zero.
     */
    int missedResponses = 0;
    boolean wifiOnly = false;
    /**
     * While true the reader sleeps 500 ms per pass and reads nothing; resumeFirmwareUpdate clears
     * it.
     */
    boolean paused = false;
    boolean firmwareResumed = false;

    /**
     * When true, WAITING_FOR_JOB does not offer printData, leaving the connection free for
     * file-system requests.
     */
    public boolean fileSystemMode = false;
    /**
     * A null currentFile makes the pending request a directory listing of currentDirectory;
     * otherwise it is a download of that file, written into usbFileData at offset bytesReceived.
     */
    CalravioFile currentFile = null;
    String currentDirectory = "0:";
    public byte[] usbFileData = null;
    int bytesReceived = 0;
    public List<CalravioFile> files = new ArrayList<>();
    long transferStartTime = System.currentTimeMillis();
    /**
     * Set by fileSystemGet and consumed by the writer thread, which acts on it only once jobActive
     * is true.
     */
    boolean fileRequestPending = false;
    boolean fileSystemPrintMode = false;
    public Handler fileSystemHandler = null;
    /**
     * Both are -1 when idle and are set to 4000 and 10000 writer passes when a request goes out;
     * reaching 0 sends message 2, and any value still at or above 0 when run exits sends message
     * 3.
     */
    int dirTimeout = -1;
    int fileTimeout = -1;
    /**
     * Becomes true on WAITING_FOR_JOB and false at start and end of run; file-system requests wait
     * for it.
     */
    boolean jobActive = false;
    /**
     * When true, read timeouts are not counted at all, so a slow packet cannot end the session.
     */
    public boolean ignoreTimeout = false;


    private BluetoothSocket bluetoothSocket = null;


    ServerSocket serverSocket = null;
    /**
     * Reader passes with no input available; reset by each received packet and driving the status
     * polls at 5000 and 10000 and the give-up after 15000.
     */
    private int idleCount = 0;

    /**
     * Set to 1 by a caller to have the writer send GET_STATS once; the reply is parsed into stats.
     */
    public int doGetStats = 0;
    public PrinterStats stats = null;
    /**
     * Decides at exit whether a Bluetooth socket is closed and the cached printer info reset
     * (true) or kept for a CONNECT next time (false).
     */
    boolean errorOccurred = false;

    /**
     * Time of the last FIRMWARE_UPDATE_STATUS with param 0, compared against when completion is
     * reported.
     */
    long lastStatusTime = 0;


    /**
     * Only stores the collaborators; nothing connects until the thread is started and run opens
     * the chosen link.
     */
    public PrintController(Context context, PrintJob printJob, Handler handler, byte data[]) {

        this.context = context;
        this.handler = handler;
        this.printData = data;
        this.printJob = printJob;

        wifiOnly = false;

    }

    /**
     * Reads four bytes at pos as a big-endian int; for example 0,0,1,2 gives 258, and a first byte
     * of 0x80 or more gives a negative result. pos+3 must lie inside the array, otherwise an index
     * exception is thrown.
     */
    public static int toInt(byte bytes[], int pos) {
        int i = 0;
        for (int cnt = 0; cnt < 4; cnt++) {
            i += (bytes[pos + cnt] & 0xFF) << (8 * (3 - cnt));
        }
        return i;
    }

    /**
     * Same big-endian read widened to long, so the value is unsigned: FF 00 00 00 gives 4278190080
     * rather than a negative number.
     */
    public static long toLong(byte bytes[], int pos) {
        long i = 0;
        for (int cnt = 0; cnt < 4; cnt++) {
            i += (long) (bytes[pos + cnt] & 0xFF) << (8 * (3 - cnt));
        }
        return i;
    }

    /**
     * Builds a packet and queues it for the writer: byte 0 command, bytes 1 and 2 the low bytes of
     * the params, byte 3 zero, bytes 4–7 dataLen big-endian, then dataLen bytes of data. It spins
     * with 1 ms sleeps until the slot is free, so callers block until the previous packet is
     * written; for example REQUEST_STATUS with no data yields 3,0,0,0,0,0,0,0. When data is
     * non-null it must hold at least dataLen bytes.
     */
    final void sendPacket(byte command, int param1, int param2, int dataLen, byte data[]) {

        // Only the low 8 bits of each param survive, so 0x1234 passed as param2 goes out as 0x34.
        byte param1Byte = (byte) param1;
        byte param2Byte = (byte) param2;

        try {

            while (true) {
                synchronized (packetLock) {
                    // Once stopping, the slot may be overwritten even if full, which lets the
                    // writer build the final Bluetooth DISCONNECT over a still-queued packet.
                    if (!packetReady || stopRequested) {
                        outgoingPacket = new byte[8 + dataLen];
                        outgoingPacket[0] = command;
                        outgoingPacket[1] = param1Byte;
                        outgoingPacket[2] = param2Byte;
                        outgoingPacket[3] = 0;
                        outgoingPacket[4] = (byte) (dataLen >> 24);
                        outgoingPacket[5] = (byte) (dataLen >> 16);
                        outgoingPacket[6] = (byte) (dataLen >> 8);
                        outgoingPacket[7] = (byte) (dataLen);

                        if (data != null) {
                            for (int i = 0; i < dataLen; i++) {
                                outgoingPacket[8 + i] = data[i];
                            }
                        }
                        packetReady = true;
                        break;
                    }
                }
                // Sleeping outside the lock lets the writer take packetLock and empty the slot
                // between attempts.
                Thread.sleep(1);
            }


        } catch (Exception e) {
            // An interrupt or an out-of-range copy lands here; the stack trace is printed and the
            // packet is not queued.
            e.printStackTrace();
        }
    }


    /**
     * Records a directory or file request for the writer thread instead of sending it, clearing
     * earlier results first. While PrintService reports a print in progress it only sends message
     * 6 and returns; after a stop it throws. printMode selects the open mode and the completion
     * message (5 instead of 1).
     */
    public void fileSystemGet(String directory, CalravioFile file, boolean printMode) throws Exception {

        if (PrintService.printInProgress()) {
            if (fileSystemHandler != null) {
                fileSystemHandler.sendEmptyMessage(6);
            }
            return;
        }

        if (stopRequested) {
            throw new Exception("PrintController already stopped...");
        }
        this.currentDirectory = directory;
        this.currentFile = file;
        this.usbFileData = null;
        bytesReceived = 0;
        this.files.clear();
        this.fileRequestPending = true;
        this.fileSystemPrintMode = printMode;
    }

    /**
     * Sets the stop flag and, for non-Bluetooth links, closes both streams and the socket to break
     * any blocking read; each close has its own guard so a null or failing one does not skip the
     * rest. Bluetooth streams are left to the cleanup at the end of run.
     */
    public void forceStop() {
        stopRequested = true;
        if (printJob.connectionType != 3) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * True until any path sets stopRequested, including the final cleanup of run.
     */
    public boolean isRunning() {
        return !stopRequested;
    }

    /**
     * Loads the bundled firmware asset only when printerType matches P2PService.printerType,
     * sizing the array with available() and filling it with one read. If opening or reading fails,
     * the trace is printed and firmwareUpdatePending keeps its previous value.
     */
    public void prepareUpdateFirmware(byte printerType) {

        AssetManager mgr = context.getAssets();
        try {
            if (printerType == P2PService.printerType) {

                try (InputStream is = mgr.open("firmware_mrvl.png")) {
                    firmwareData = new byte[is.available()];
                    is.read(firmwareData);
                    firmwareUpdatePending = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Arms a firmware update without loading any data; the image is then taken from printData when
     * the printer reports WAITING_FOR_JOB, with this checksum in the request.
     */
    public void prepareUpdateFirmware(int checksum) {
        FIRMWARE_MRVL_CHECKSUM = checksum;
        firmwareUpdatePending = true;
    }

    /**
     * Reloads the image for the cached firmwareType, clears paused so the reader resumes, and
     * queues a status request so the printer reports its state again; sendPacket blocks here until
     * the slot is free.
     */
    public void resumeFirmwareUpdate() {
        prepareUpdateFirmware(firmwareType);
        firmwareResumed = true;
        paused = false;
        sendPacket(PPVP_CMD_REQUEST_STATUS, 0, 0, 0, null);
    }

    /**
     * Opens the link for the connection type, starts the writer thread, then loops reading one
     * header and payload at a time and dispatching on the command until stopRequested is set. On
     * exit it reports unfinished file requests and failed firmware updates, joins the writer,
     * closes streams and sockets by connection type and sends a final handler message.
     */
    @Override
    public void run() {

        try {
            jobActive = false;

            // Type 3 reuses the Bluetooth socket held by BTHandler, type 2 accepts a local TCP
            // connection made for the USB accessory, and any other value dials the printer over
            // TCP.
            if (printJob.connectionType == 3) {

                bluetoothSocket = BTHandler.instance.getBluetoothSocket();

            } else if (printJob.connectionType == 2) { //USB Accessory mode

                // The accept thread is started before AccessoryHandler connects so that a listener
                // is waiting; join returns after up to three accepts with a 5 s timeout each, and
                // if none succeeds socket stays null and getInputStream below throws, ending run.
                serverSocket = new ServerSocket(AccessoryConnection.LOCAL_PORT);
                serverSocket.setSoTimeout(5000);
                startServerThread();

                // Gives the server thread time to reach accept before the accessory side connects.
                Thread.sleep(100);

                AccessoryHandler.connectToServer();

                serverThread.join();

            } else {


                // Type 0 first runs P2PService.checkWiFiOverData and waits 250 ms before dialing.
                if (printJob.connectionType == 0) {
                    P2PService.checkWiFiOverData();
                    Thread.sleep(250);
                }

                // Connect waits up to 5 s; linger 0 makes close reset the connection at once,
                // no-delay sends small headers immediately, and the 5 s read timeout produces the
                // SocketTimeoutException counted at the bottom of the loop.
                socket = new Socket();
                InetSocketAddress sa = new InetSocketAddress(printJob.address, 56067);
                socket.connect(sa, 5000);
                socket.setSoLinger(true, 0);
                socket.setKeepAlive(true);
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(5000);
            }

            if (printJob.connectionType != 3) {
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
            } else {
                inputStream = bluetoothSocket.getInputStream();
                outputStream = bluetoothSocket.getOutputStream();
            }
            // Holds the 8-byte header of the packet being read; the switch below reads it
            // directly.
            byte buffer[] = new byte[8];

            waitingForJobSeen = false;


            // Each pass: exit on stop, turn request flags into packets, write a queued packet or
            // else send a pending file-system request, then tick the file, directory and receive
            // timers and sleep 1 ms. Timers therefore count passes, not exact milliseconds.
            writerThread = new Thread() {
                @Override
                public final void run() {

                    while (true) {
                        try {
                            // On Bluetooth the DISCONNECT packet is built and written directly
                            // rather than waiting for a next pass; errors are ignored so the
                            // thread still flushes and exits.
                            if (stopRequested) {
                                try {
                                    if (printJob.connectionType == 3) {
                                        outputStream.flush();
                                        sendPacket(PPVP_CMD_DISCONNECT, 1, 0, 0, null);
                                        outputStream.write(outgoingPacket);
                                    }
                                } catch (Exception e) {
                                }
                                outputStream.flush();
                                return;
                            }

                            if (doGetStats == 1) {
                                doGetStats = 0;
                                sendPacket(PPVP_CMD_GET_STATS, 0, 0, 0, null);
                            } else if (sendResume && !packetReady) {
                                synchronized (packetLock) {
                                    if (!packetReady) {
                                        sendResume = false;
                                        sendPacket(PPVP_CMD_RESUME_PRINT, 0, 0, 0, null);
                                    }
                                }
                            }

                            if (packetReady) {


                                if (printJob.connectionType != 3) {

                                    // TCP and accessory links take the whole packet in one write.
                                    outputStream.write(outgoingPacket);
                                    outputStream.flush();

                                } else {

                                    // Bluetooth: write the packet in chunks of at most 2048 bytes
                                    int dataSent = 0;

                                    try {
                                        do {
                                            int chunk = 2048;
                                            // The last chunk is trimmed to what remains: a
                                            // 5000-byte packet goes out as 2048, 2048 and 904
                                            // bytes, and an 8-byte packet as one 8-byte chunk. A
                                            // failed write marks a timeout and stop, but the
                                            // remaining chunks are still attempted.
                                            if (dataSent + 2048 >= outgoingPacket.length) {
                                                chunk = outgoingPacket.length - dataSent;
                                            }
                                            try {
                                                outputStream.write(outgoingPacket, dataSent, chunk);
                                                outputStream.flush();
                                            } catch (Exception e) {
                                                printJob.currentStatus = PPVP_CMD_TIMEOUT;
                                                errorOccurred = true;
                                                stopRequested = true;
                                                e.printStackTrace();
                                            }

                                            dataSent += chunk;
                                            Thread.sleep(1);
                                        }
                                        while (dataSent < outgoingPacket.length);

                                        outputStream.flush();
                                    } catch (IOException ex2) {


                                        printJob.currentStatus = PPVP_CMD_TIMEOUT;
                                        handler.sendEmptyMessage(0);
                                        stopRequested = true;
                                        errorOccurred = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                // Cleared after the write attempt, freeing the slot for the next
                                // sendPacket even when the write failed.
                                packetReady = false;

                            } else {

                                if (fileRequestPending) {
                                    // Requests wait until the printer has reported
                                    // WAITING_FOR_JOB; paths are sent as UTF-16LE, a directory by
                                    // itself and a file as directory + "/" + name.
                                    if (jobActive) {
                                        try {
                                            if (currentFile == null) {
                                                byte directoryRaw[] = currentDirectory.getBytes("UTF-16LE");
                                                new StringBuilder().append("Getting dir: ").append(directoryRaw.length);
                                                sendPacket(PPVP_CMD_FS_DIR_OPEN, 0, 0, directoryRaw.length, directoryRaw);
                                                dirTimeout = 4000;
                                            } else {
                                                String path = currentDirectory + "/" + currentFile.filename;
                                                byte[] pathBytes = path.getBytes("UTF-16LE");
                                                // The receive buffer is sized from the listed file
                                                // size before any data arrives; blocks are copied in
                                                // at bytesReceived.
                                                usbFileData = new byte[currentFile.size * 3];
                                                new StringBuilder().append("Opening file (print controller) ").append(path).append(" (").append(currentFile.size).append(" bytes)");
                                                transferStartTime = System.currentTimeMillis();

                                                // Param1 is 1 in print mode and 0 for a plain
                                                // download; the completion message differs
                                                // accordingly.
                                                if (!fileSystemPrintMode) {
                                                    sendPacket(PPVP_CMD_FS_FILE_OPEN, 0, 0, pathBytes.length, pathBytes);
                                                } else {
                                                    sendPacket(PPVP_CMD_FS_FILE_OPEN, 1, 0, pathBytes.length, pathBytes);
                                                }
                                                fileTimeout = 10000;


                                            }
                                            // Cleared only after the request was queued, so an
                                            // exception above leaves it set and the request is
                                            // retried on the next pass.
                                            fileRequestPending = false;


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception escaping the pass ends the writer thread without
                            // setting stopRequested.
                            return;
                        }

                        try {
                            // Counts down once per pass; at 0 it sends message 2 (and stops a
                            // Bluetooth session for a file), then drops to -1 and stays idle. With
                            // 10000 armed, the message comes about 10000 passes after the last
                            // block.
                            if (fileTimeout >= 0) {
                                if (fileTimeout == 0) {
                                    if (fileSystemHandler != null) {
                                        fileSystemHandler.sendEmptyMessage(2);
                                    }
                                    if (printJob.connectionType == 3) {
                                        forceStop();
                                    }
                                }
                                fileTimeout--;

                            }
                            if (dirTimeout >= 0) {
                                if (dirTimeout == 0) {
                                    if (fileSystemHandler != null) {
                                        fileSystemHandler.sendEmptyMessage(2);
                                    }
                                }
                                dirTimeout--;
                            }

                            // Fires when the count reaches 1, not 0: armed at 30000 with no
                            // packets arriving, the action happens on pass 29999. A pending
                            // firmware update is reported as FIRMWARE_UPDATE_STATUS with param 2
                            // and message 1, anything else as TIMEOUT with message 0; both end the
                            // session as an error.
                            if (receiveTimeoutCounter > 0) {
                                receiveTimeoutCounter--;
                                if (receiveTimeoutCounter == 1) {
                                    if (firmwareUpdatePending) {
                                        printJob.currentStatus = PPVP_CMD_FIRMWARE_UPDATE_STATUS;
                                        printJob.statusParam1 = 2;
                                        firmwareUpdatePending = false;
                                        handler.sendEmptyMessage(1);
                                        Thread.sleep(100);
                                        firmwareData = null;
                                        System.gc();
                                    } else {
                                        printJob.currentStatus = PPVP_CMD_TIMEOUT;
                                        handler.sendEmptyMessage(0);
                                    }
                                    errorOccurred = true;
                                    forceStop();

                                }
                                if (receiveTimeoutCounter % 1000 == 0) {
                                    new StringBuilder().append("Timeout so far: ").append(receiveTimeoutCounter);
                                }
                            }

                            Thread.sleep(1);
                        } catch (Exception e) {
                            return;
                        }
                    }
                }
            };

            writerThread.start();

            // A Bluetooth session starts error-free and sends CONNECT only if the previous
            // Bluetooth session ended without error.
            if (printJob.connectionType == 3) {

                errorOccurred = false;
                if (sendBTConnectAgain) {
                    sendPacket(PPVP_CMD_CONNECT, 1, 0, 0, null);
                }
            }

            while (true) {

                if (stopRequested) {
                    break;
                }

                // A paused session reads nothing, so packets queue up in the stream until the
                // pause ends.
                if (paused) {
                    Thread.sleep(500);
                    continue;
                }
                try {

                    int offset = 0;

                    // Reading only when bytes are available lets the loop poll cancellation and
                    // idle time; once started, it blocks until all 8 header bytes are in.
                    if (inputStream.available() > 0) {

                        do {
                            offset += inputStream.read(buffer, offset, 8 - offset);
                        } while (offset < 8);


                    } else {
                        // A cancel request is only noticed while no input is waiting.
                        if (printJob.cancelRequested) {
                            stopRequested = true;
                        } else {

                            // Each empty poll is about 1 ms; status is requested at 5000 and 10000
                            // polls and the session gives up past 15000, closing the BTHandler
                            // socket whatever the connection type. These checks are skipped during
                            // a firmware update or while the chunk timer runs.
                            idleCount++;
                            if (!firmwareUpdatePending && receiveTimeoutCounter == 0) {
                                if (idleCount == 5000 || idleCount == 10000) {
                                    sendPacket(PPVP_CMD_REQUEST_STATUS, 0, 0, 0, null);
                                }
                                if (idleCount > 15000) {
                                    printJob.currentStatus = PPVP_CMD_TIMEOUT;
                                    handler.sendEmptyMessage(0);
                                    try {

                                        BTHandler.getBtHandler(context).closeSocket();

                                    } catch (Exception grr) {
                                    }
                                    stopRequested = true;
                                    errorOccurred = true;
                                }
                            }
                        }
                        Thread.sleep(1);
                        continue;

                    }
                    // Bytes 4–7 give the payload length big-endian, for example 0,0,1,0 is 256; a
                    // negative value from a high first byte is treated as no payload.
                    int length = (buffer[4] & 0xFF) << 24 | (buffer[5] & 0xFF) << 16 |
                            (buffer[6] & 0xFF) << 8 | (buffer[7] & 0xFF);
                    if (length < 0) length = 0;
                    byte data[];
                    if (length > 0) {
                        // The payload is read in pieces of at most 64 KiB into a growing stream,
                        // so a large declared length is not allocated in one go; end of stream
                        // before the full length throws and ends run.
                        int chunkSize = Math.min(length, 65536);
                        ByteArrayOutputStream received = new ByteArrayOutputStream(chunkSize);
                        byte chunkBuffer[] = new byte[chunkSize];
                        int n = 0;
                        while (n < length) {
                            int r = inputStream.read(chunkBuffer, 0, Math.min(chunkBuffer.length, length - n));
                            if (r < 0) {
                                throw new IOException("Connection closed while receiving packet data");
                            }
                            received.write(chunkBuffer, 0, r);
                            n += r;
                        }
                        data = received.toByteArray();
                    } else {
                        data = new byte[0];
                    }

                    // Any packet proves the link is alive, so all three liveness counters restart.
                    idleCount = 0;
                    missedResponses = 0;
                    receiveTimeoutCounter = 0;

                    // The raw header and payload are copied into printJob before dispatch, so
                    // handler messages sent below can read them from there.
                    printJob.currentStatus = buffer[0];
                    printJob.statusParam1 = buffer[1];
                    printJob.statusParam2 = buffer[2];
                    printJob.statusParam3 = buffer[3];
                    printJob.currentData = data;


                    switch (buffer[0]) {
                        case PPVP_CMD_ACK: {

                            // The printer acknowledges a job offer; the writer answers
                            // READY_TO_SEND echoing header byte 3 as param1.
                            if (buffer[1] == PPVP_CMD_NEW_PRINT) {
                                sendPacket(PPVP_CMD_READY_TO_SEND, buffer[3], 0, 0, null);
                                handler.sendEmptyMessage(0);

                            }

                            // An ACK naming DIR_OPEN ends the directory request with message 2
                            // whatever its code; listings themselves arrive as DIR_GET packets.
                            if (buffer[1] == PPVP_CMD_FS_DIR_OPEN) {

                                new StringBuilder().append("Failed to open dir: ").append(buffer[2]);
                                dirTimeout = -1;
                                if (fileSystemHandler != null) {
                                    fileSystemHandler.sendEmptyMessage(2);
                                }

                            } else if (buffer[1] == PPVP_CMD_FS_FILE_OPEN) {

                                // Code 0 means the file opened, so the first block is requested;
                                // any other code clears the file timer and sends message 2.
                                if (buffer[2] == 0) {
                                    sendPacket(PPVP_CMD_FS_FILE_SEND_PARTIAL, 0, 0, 0, null);
                                } else {
                                    new StringBuilder().append("Failed to open file: ").append(buffer[2]);
                                    fileTimeout = -1;
                                    if (fileSystemHandler != null) {
                                        fileSystemHandler.sendEmptyMessage(2);
                                    }
                                }

                            } else {
                                handler.sendEmptyMessage(0);
                            }
                            break;
                        }

                        case (PPVP_CMD_HELLO):

                        {
                            new StringBuilder().append("Firmware type and version: ").append(buffer[3]).append(", ").append(buffer[1]).append(", ").append(buffer[2]);

                            // Header bytes 1, 2 and 3 carry major version, minor version and
                            // firmware type, and the payload carries the camera flag and battery
                            // level.
                            firmwareType = buffer[3];
                            firmwareMajorVersion = buffer[1];
                            firmwareMinorVersion = buffer[2];

                            try {
                                new StringBuilder().append(":: ").append(data[0]).append(":").append(data[1]).append(":").append(data[2]);
                                cameraAvailable = data[0] == 1;
                            } catch (Exception e) {

                            }

                            try {
                                // Big-endian from payload bytes 1 and 2, for example 1 and 0x2C
                                // give 300; byte 1 is signed, so 0x80 or more yields a negative
                                // level. A short payload leaves the previous value through the
                                // ignored exception.
                                batteryLevel = ((data[1]) << 8) + (data[2] & 0xFF);
                                new StringBuilder().append("Battery level: ").append(batteryLevel);
                            } catch (Exception e) {

                            }


                            // HELLO is answered with params 1 and 37 and no payload.
                            sendPacket(PPVP_CMD_HELLO, 1, 37, 0, null);
                            handler.sendEmptyMessage(0);

                            break;
                        }

                        case (PPVP_CMD_STATUS): {

                            if (buffer[1] == PPVP_STATE_WAITING_FOR_JOB) {

                                // Seeing this state enables file-system requests and allows a
                                // later PRINT_SUCCESS to end the session.
                                waitingForJobSeen = true;
                                jobActive = true;

                                // Battery level is read from params 2 and 3 only when param 2 is
                                // nonzero.
                                if (buffer[2] != 0) {
                                    try {
                                        batteryLevel = ((buffer[2] << 8) + (buffer[3] & 0xFF));
                                        new StringBuilder().append("Battery level: ").append(batteryLevel);
                                    } catch (Exception e) {

                                    }

                                }

                                // The job is offered each time WAITING_FOR_JOB arrives with
                                // printData set; the 12-byte header has the length big-endian in
                                // its first four bytes, so 70000 bytes become 00 01 11 70 followed
                                // by eight zeros.
                                if (printData != null && !fileSystemMode) {


                                    byte[] printData = this.printData;
                                    byte[] header;

                                    new StringBuilder().append("Starting new print job of size ").append(printData.length);
                                    printJob.dataTotalSize = printData.length;

                                    header = new byte[12];
                                    header[0] = (byte) (printData.length >> 24);
                                    header[1] = (byte) (printData.length >> 16);
                                    header[2] = (byte) (printData.length >> 8);
                                    header[3] = (byte) (printData.length);

                                    // In firmware mode printData becomes the firmware image and
                                    // only the first 4 header bytes (the length) are sent, with
                                    // the checksum split over the two params.
                                    if (!firmwareUpdatePending) {
                                        sendPacket(PPVP_CMD_NEW_PRINT, printJob.numCopies, printJobIndex, 12, header);
                                    } else {
                                        firmwareData = this.printData;
                                        sendPacket(PPVP_CMD_REQUEST_FIRMWARE_UPDATE, FIRMWARE_MRVL_CHECKSUM >> 8, FIRMWARE_MRVL_CHECKSUM, 4, header);
                                    }

                                }

                            } else if (buffer[1] == PPVP_STATE_PRINTING) {

                                // During printing the payload carries paperValue in bytes 0–3, the
                                // calculated and counted paper values in bytes 4 and 5 and an
                                // optional cartridge type in byte 6; copies printed come from
                                // param 2.
                                printJob.isCancellable = false;

                                if (data.length > 0) {
                                    printJob.numCopiesPrinted = buffer[2];
                                    printJob.paperCountCounted = data[5];
                                    printJob.paperCountCalculated = data[4];
                                    printJob.paperValue = toInt(data, 0);

                                    try {

                                        printJob.cartridgeType = data[6];
                                    } catch (Exception ex2) {

                                    }
                                }


                            } else if (buffer[1] == PPVP_STATE_PRINT_SUCCESS) {
                                // The 1 s wait lets the writer send the ACK before stopRequested
                                // makes it exit; the break leaves the switch and skips the shared
                                // message below.
                                if (waitingForJobSeen) {
                                    handler.sendEmptyMessage(0);
                                    sendPacket(PPVP_CMD_ACK, 0, 0, 0, null);
                                    Thread.sleep(1000);
                                    stopRequested = true;
                                    break;
                                }
                            } else {
                                // Any other state makes the job cancellable again.
                                printJob.isCancellable = true;
                            }

                            handler.sendEmptyMessage(0);
                            break;
                        }

                        // The payload gives the requested offset (bytes 0–3) and size (bytes 4–7).
                        // The check compares offset with length minus size so a huge offset plus
                        // size cannot overflow; for a 10000-byte source, offset 4096 and size 1024
                        // pass, bytes 4096–5119 are sent and dataTransferred becomes 5120. An
                        // out-of-range request throws and ends the session.
                        case PPVP_CMD_REQUEST_PARTIAL_DATA:
                        case PPVP_CMD_GET_FIRMWARE_CHUNK: {

                            printJob.isCancellable = true;
                            int dataOffset = toInt(data, 0);
                            int size = toInt(data, 4);
                            if (PACKET_SIZE > 0 && size > PACKET_SIZE) {
                                size = PACKET_SIZE;
                            }

                            byte source[] = printData;
                            if (firmwareUpdatePending) {
                                source = firmwareData;
                            }
                            if (size < 0 || dataOffset < 0
                                    || (size > 0 && (source == null || dataOffset > source.length - size))) {
                                throw new IOException("Requested data range out of bounds");
                            }
                            byte chunk[] = new byte[size];
                            for (int i = 0; i < size; i++) {
                                chunk[i] = source[i + dataOffset];
                            }

                            byte command;
                            if (firmwareUpdatePending) {
                                if (printJob.connectionType == 3) {
                                    // Over Bluetooth the writer pauses 500 ms once more than
                                    // 102400 bytes have gone out: with 4096-byte chunks the 26th
                                    // chunk reaches 106496 and triggers the pause.
                                    firmwareBytesSincePause += size;
                                    if (firmwareBytesSincePause > 1024 * 100) {
                                        new java.lang.StringBuilder().append("Firmware sent ").append(firmwareBytesSincePause).append("bytes");
                                        try {
                                            Thread.sleep(500);
                                        } catch (Exception e) {
                                        }
                                        firmwareBytesSincePause = 0;
                                    }
                                }
                                command = PPVP_CMD_SEND_FIRMWARE_CHUNK;
                            } else {
                                command = PPVP_CMD_SEND_PARTIAL_DATA;
                            }

                            // Params 1 and 2 of the request are echoed back so the printer can
                            // match the reply, and the receive timer is armed for the next
                            // request.
                            sendPacket(command, buffer[1], buffer[2], size, chunk);
                            printJob.dataTransferred = dataOffset + size;
                            handler.sendEmptyMessage(0);
                            receiveTimeoutCounter = RECEIVE_TIMEOUT;
                            Thread.sleep(1);
                            break;
                        }

                        case PPVP_CMD_CANCEL_PRINT:
                            // Cancellation is only passed on to the handler; the session keeps
                            // running.
                            handler.sendEmptyMessage(0);
                            break;

                        case PPVP_CMD_PREHEATING:
                            // The two params are compared as signed bytes; the handler is told
                            // only when param1 exceeds param2.
                            if (buffer[1] > buffer[2]) {
                                handler.sendEmptyMessage(0);
                            }
                            break;

                        case PPVP_CMD_EASY_PRINT_PRESSED:

                            DeviceButtonListener.notifyEasyButtonPressed();
                            break;

                        case PPVP_CMD_FIRMWARE_UPDATE_STATUS:
                            // Status 0 only records its time; status 1 reports completion; other
                            // values are passed on.
                            if (buffer[1] == 0) {
                                lastStatusTime = System.currentTimeMillis();

                            } else if (buffer[1] == 1) {
                                // Completion reported within 5 s of the last status is flagged as failed
                                if ((System.currentTimeMillis() - lastStatusTime) < 5000) {
                                    // Setting statusParam1 too is needed because printJob was
                                    // filled from the header before this change.
                                    buffer[1] = 2;
                                    printJob.statusParam1 = 2;

                                    Thread.sleep(100);
                                }

                                // After completion the image is dropped, the 20 s wait runs before
                                // the accessory is closed, and the session ends flagged as an
                                // error; clearing firmwareUpdatePending first keeps the cleanup
                                // from calling PrintService.updateFinished.
                                firmwareUpdatePending = false;
                                handler.sendEmptyMessage(1);

                                firmwareData = null;
                                System.gc();
                                Thread.sleep(20000);

                                AccessoryHandler.close();

                                stopRequested = true;
                                errorOccurred = true;
                            } else {
                                handler.sendEmptyMessage(0);
                            }
                            break;

                        // Byte 0 is the OOBE flag, then thirteen unsigned 4-byte counters from
                        // offset 1, then an ASCII serial at 53 and SKU at 85, each at most 32
                        // bytes and ending at the first byte not above zero. A short payload keeps
                        // the fields parsed so far, prints the trace, and still publishes stats.
                        case PPVP_CMD_GET_STATS: {

                            PrinterStats stats = new PrinterStats();

                            try {
                                stats.OOBE = data[0];
                                stats.manufactureDate = toLong(data, 1);
                                stats.serialNumber = toLong(data, 1 + 4);
                                stats.pagesPrinted = toLong(data, 1 + 8);
                                stats.pagesRemaining = toLong(data, 1 + 12);
                                stats.batteryChargeCount = toLong(data, 1 + 16);
                                stats.batteryChargedToFullCount = toLong(data, 1 + 20);
                                stats.hardwareErrorOutOfRibbonCount = toLong(data, 1 + 24);
                                stats.hardwareErrorPickupCount = toLong(data, 1 + 28);
                                stats.hardwareErrorJamCount = toLong(data, 1 + 32);
                                stats.hardwareErrorBatteryCount = toLong(data, 1 + 36);
                                stats.hardwareErrorPaperTrayNotClearCount = toLong(data, 1 + 40);
                                stats.hardwareErrorPaperSensorUnexpectedCount = toLong(data, 1 + 44);
                                stats.dataErrorCount = toLong(data, 1 + 48);
                                int serialLength;
                                for (serialLength = 0; data[serialLength + 1 + 52] > 0 && serialLength < 32; serialLength++) {
                                }
                                stats.serialString = new String(data, 1 + 52, serialLength, StandardCharsets.US_ASCII);


                                int skuLength;
                                for (skuLength = 0; data[skuLength + 1 + 84] > 0 && skuLength < 32; skuLength++) {
                                }
                                stats.sku = new String(data, 1 + 84, skuLength, StandardCharsets.US_ASCII);

                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                            }


                            // Stats are published as a new object only after parsing, so a reader
                            // of this field sees either the old or the finished new one.
                            this.stats = stats;
                            break;
                        }

                        case PPVP_CMD_FS_FILE_SEND_PARTIAL:

                            // Each block re-arms the 10000-pass file timer.
                            fileTimeout = 10000;

                            if (length != 0) {

                                if (usbFileData != null) {
                                    // Blocks are appended at bytesReceived and the next block is
                                    // requested; a block past the end of usbFileData throws and
                                    // ends the session.
                                    System.arraycopy(data, 0, usbFileData, bytesReceived, length);
                                    bytesReceived += length;

                                    new StringBuilder().append("Received ").append(length).append(" bytes. Total: ").append(bytesReceived);
                                    sendPacket(PPVP_CMD_FS_FILE_SEND_PARTIAL, 0, 0, 0, null);
                                }

                            } else {
                                // An empty block marks the end of the file: the timer stops and
                                // message 1 (download) or 5 (print mode) is sent.
                                new StringBuilder().append("File transfer time: ").append((System.currentTimeMillis() - transferStartTime)).append("ms");

                                fileTimeout = -1;
                                if (fileSystemHandler != null) {
                                    if (!fileSystemPrintMode) {
                                        fileSystemHandler.sendEmptyMessage(1);
                                    } else {
                                        fileSystemHandler.sendEmptyMessage(5);
                                    }
                                }
                            }
                            break;

                        // Each entry is a 2-byte big-endian name length in bytes, the UTF-16LE
                        // name, a 4-byte size, 2-byte date, 2-byte time and one attribute byte, so
                        // an entry takes 11 bytes plus the name: A.JPG (10 name bytes) takes 21.
                        case PPVP_CMD_FS_DIR_GET: {
                            int pos = 0;
                            while (pos < length) {

                                CalravioFile file = new CalravioFile();
                                // This placeholder stays as the name when decoding fails, and
                                // parsing continues with the next entry.
                                String filename = "< file>";
                                int fnameLen = (((0xFF & data[pos]) << 8) + (0xFF & data[pos + 1]));
                                try {
                                    filename = new String(data, pos + 2, fnameLen, "UTF-16LE");
                                } catch (Exception exx) {
                                    new StringBuilder().append("Unable to get file name: ").append(pos + 2).append(", ").append(fnameLen).append(", ").append(data[0]).append(", ").append(data[1]);
                                    exx.printStackTrace();
                                }

                                int newOffset = pos + 2 + fnameLen;

                                file.filename = filename;
                                file.size = (((0xFF & data[newOffset + 0]) << 24) + ((0xFF & data[newOffset + 1]) << 16) + ((0xFF & data[newOffset + 2]) << 8) + (0xFF & data[newOffset + 3]));
                                file.date = (((0xFF & data[newOffset + 4]) << 8) + ((0xFF & data[newOffset + 5])));
                                file.time = (((0xFF & data[newOffset + 6]) << 8) + ((0xFF & data[newOffset + 7])));
                                file.attributes = data[newOffset + 8];

                                pos += (2 + fnameLen + 9);

                                // Keep directories and JPEG files that are not hidden, system or volume entries
                                if ((file.attributes & 2) != 2) {
                                    if ((file.attributes & 4) != 4) {
                                        if ((file.attributes & 8) != 8) {
                                            // Entries pass if they have attribute bit 16 set or
                                            // the lower-cased name ends in jpg or jpeg.
                                            if ((file.attributes & 16) == 16
                                                    || file.filename.toLowerCase().endsWith("jpg") || file.filename.toLowerCase().endsWith("jpeg")) {
                                                files.add(file);
                                            }
                                        }
                                    }
                                }


                                new StringBuilder().append("Entry: ").append(fnameLen).append(": ").append(file.filename).append(",").append(file.size).append(",").append(file.date).append(",").append(file.time).append(",").append(file.attributes);

                            }

                            // A non-empty page asks for the next one; an empty page ends the
                            // listing with message 1.
                            if (length != 0) {
                                sendPacket(PPVP_CMD_FS_DIR_GET, 0, 0, 0, null);
                            } else {
                                if (fileSystemHandler != null) {
                                    fileSystemHandler.sendEmptyMessage(1);
                                }
                            }

                            // The directory timer is cleared after each page, so waits for later
                            // pages are not timed.
                            dirTimeout = -1;
                            break;
                        }

                        case PPVP_CMD_SETTINGS_ACK_FAILED:
                        case PPVP_CMD_SETTINGS_ACK:
                            // Settings replies end the session without marking an error, so a
                            // Bluetooth link stays open.
                            handler.sendEmptyMessage(0);
                            stopRequested = true;
                            break;

                        case PPVP_CMD_CONNECT:
                            // The printer's CONNECT is echoed back with param 1.
                            sendPacket(PPVP_CMD_CONNECT, 1, 0, 0, null);
                            break;

                        case PPVP_CMD_DISCONNECT:
                            // A printer-initiated disconnect counts as an error, so a Bluetooth
                            // socket is closed and cached printer info reset.
                            stopRequested = true;
                            errorOccurred = true;
                            break;

                        default:
                            break;
                    }
                    Thread.sleep(1);
                } catch (SocketTimeoutException stException) {

                    if (!ignoreTimeout) {
                        missedResponses++;

                        if (!firmwareUpdatePending && !paused) {
                            new StringBuilder().append("TIMEOUT ").append(missedResponses);
                            // Missed responses 1 to 3 each trigger a status request and the fourth
                            // ends the session; during a firmware update or pause up to 30 are
                            // tolerated.
                            if (missedResponses > 3) {
                                stopRequested = true;

                            } else {
                                new StringBuilder().append("Rquesting status : ").append(missedResponses);
                                sendPacket(PPVP_CMD_REQUEST_STATUS, 0, 0, 0, null);
                                Thread.sleep(1);
                            }
                        } else {
                            if (missedResponses > 30) {
                                stopRequested = true;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure, including connection setup, out-of-range chunk requests and
            // closed streams, ends the loop here.
            stopRequested = true;

            e.printStackTrace();
        }

        // A file or directory request still timed when the session ends is reported with message
        // 3.
        if (fileTimeout >= 0 || dirTimeout >= 0) {
            if (fileSystemHandler != null) {
                fileSystemHandler.sendEmptyMessage(3);
            }
        }

        // A firmware update that did not reach its completion status is reported to PrintService
        // and all queued jobs are purged.
        if (firmwareUpdatePending) {
            PrintService.updateFinished();
            PrintService.purgeAllJobs();
        }

        // Setting the flag before joining makes the writer exit, and for Bluetooth send its
        // DISCONNECT, before any stream is closed.
        jobActive = false;
        stopRequested = true;
        try {
            writerThread.join();
        } catch (Exception e) {
        }

        // Only socket streams are closed here; Bluetooth streams belong to the BTHandler socket
        // handled below.
        if (printJob.connectionType != 3) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
        // A clean Bluetooth end keeps the socket and asks the next controller to reconnect; an
        // error closes it and forgets the printer's version, type and battery.
        sendBTConnectAgain = false;
        try {
            if (printJob.connectionType == 3) {

                if (errorOccurred) {
                    BTHandler.getBtHandler(context).closeSocket();
                    firmwareMajorVersion = -1;
                    firmwareMinorVersion = -1;
                    batteryLevel = 0;
                    firmwareType = -1;
                } else {
                    sendBTConnectAgain = true;
                }
            } else {
                socket.close();
            }
        } catch (Exception ex) {
            // On any failure the TCP socket is still closed; for Bluetooth it is null and the
            // exception is ignored.
            try {
                socket.close();
            } catch (Exception e) {
            }
        }


        // The accessory link is closed whenever P2PService is in accessory mode, whatever this
        // job's connection type.
        if (P2PService.useAccessoryMode) {
            AccessoryHandler.close();
        }

        // A last message lets the handler see the stopped state, as isRunning now returns false.
        handler.sendEmptyMessage(0);

    }

    public void setWiFiOnly() {
        this.wifiOnly = true;
    }

    /**
     * Accepts the accessory's local connection on a separate thread: up to three attempts, each
     * bounded by the 5 s server timeout, configuring the socket like the TCP path. The server
     * socket is closed afterwards either way, and the shared socket field is read by run only
     * after join.
     */
    public void startServerThread() {
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    socket = null;

                    int max = 3;
                    while (max-- > 0) {

                        try {
                            socket = serverSocket.accept();
                            socket.setSoLinger(true, 0);
                            socket.setKeepAlive(true);
                            socket.setTcpNoDelay(true);
                            socket.setSoTimeout(5000);
                            if (socket != null) break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    serverSocket.close();


                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error err) {
                    err.printStackTrace();
                }

                // Reached only when an exception escaped the accept loop, leaving no socket for
                // run.
                socket = null;
            }
        });
        serverThread.start();
    }

    /**
     * One entry from a DIR_GET listing; size is the byte count the download buffer is based on,
     * date and time are the raw 16-bit values sent by the printer, bitmap is left for callers, and
     * toString gives the name alone.
     */
    public class CalravioFile {

        public String filename;
        public int size;
        public byte attributes;
        public int date;
        public int time;
        public Bitmap bitmap = null;

        @Override
        public String toString() {
            return filename;
        }
    }
}
