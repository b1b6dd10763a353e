/*
 * Keeps the latest printer status in a relay and refreshes it from the print service's current job
 * on a timer tick, a message to the status handler, or an activity resume. Each refresh maps the
 * job's raw codes to a PrinterStatus, and a missing job or any failure publishes an empty value.
 * Binding and handler registration follow the MainActivity lifecycle: they happen on create and
 * are undone in reverse order on destroy.
 */
package com.dorrevex.printer.main.printer

import android.app.Activity
import android.os.Bundle
import android.os.Handler

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks
import com.calravio.ppvp.JobStatus

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

class PrinterRawStatusProviderImpl(
        private val printServiceContract: PrintServiceContract
) : PrinterRawStatusProvider, EmptyActivityLifecycleCallbacks {

    companion object {
        private const val PRINTER_STATUS_INTERVAL_IN_SECONDS = 10L
    }

    /**
     * Starts empty, and a BehaviorRelay replays its latest value to each new subscriber, so
     * subscribers get a value immediately.
     */
    private val statusS = BehaviorRelay.createDefault<Optional<PrinterStatus?>>(null.optional)

    init {
        // The first tick arrives after ten seconds, then every ten seconds, whether or not an
        // activity is alive.
        Observable.interval(PRINTER_STATUS_INTERVAL_IN_SECONDS, TimeUnit.SECONDS).subscribeForever {
            updateStatus()
        }
    }

    override val printerStatusS: Observable<Optional<PrinterStatus?>>
        get() = statusS

    override fun clear() = statusS.put(null.optional)

    /**
     * Any message posted to this handler triggers a refresh, and returning true marks the message
     * as handled.
     */
    private val printStatusHandler = Handler(Handler.Callback {
        updateStatus()
        true
    })

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            printServiceContract.bindService(activity)
            // Drops any status left from an earlier activity before the handler can deliver new
            // ones.
            statusS.put(null.optional)
            printServiceContract.registerStatusHandler(printStatusHandler)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            printServiceContract.unregisterStatusHandler(printStatusHandler)
            printServiceContract.unbindService(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) = updateStatus()

    /**
     * Called from the timer, the handler and activity resumes, which may run on different threads,
     * so calls are serialized.
     */
    @Synchronized
    private fun updateStatus() {
        val status: PrinterStatus? = try {
            val jobId = printServiceContract.currentJob
            if (jobId != null) {
                printServiceContract.getJobStatus(jobId).toPrinterStatus()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        statusS.put(status.optional)
    }
}

private fun JobStatus.toPrinterStatus(): PrinterStatus = when (status) {
    0 -> PrinterStatus.Waiting()
    // Divides as floats, then truncates: statusParam1 8 and statusParam2 4 give 2.
    1 -> PrinterStatus.Preheating((statusParam1.toFloat() / statusParam2).toInt())
    2 -> PrinterStatus.Printing.TransferringData(statusParam1)
    3 -> when (statusParam1) {
        -1 -> PrinterStatus.Printing.PrintingPreparation()
        0 -> PrinterStatus.Printing.PrintingYellow()
        1 -> PrinterStatus.Printing.PrintingMagenta()
        2 -> PrinterStatus.Printing.PrintingCyan()
        3 -> PrinterStatus.Printing.PrintingCoat()
        else -> throw IllegalStateException("UNKNOWN PRINTING STATUS")
    }
    4 -> PrinterStatus.PrintingSuccess()
    5 -> when (statusParam1) {
        1, 2, 3, 4, 10 -> PrinterStatus.PrinterRecoverableError.ReplaceCatridge(statusParam1)
        5 -> PrinterStatus.PrinterRecoverableError.CleanPaperTrey()
        6 -> PrinterStatus.PrinterRecoverableError.LowBattery()
        7 -> PrinterStatus.PrinterRecoverableError.Overheated()
        8 -> PrinterStatus.PrinterRecoverableError.PaperJam()
        9 -> PrinterStatus.PrinterRecoverableError.Unknown()
        else -> PrinterStatus.PrinterRecoverableError.Unknown()
    }
    6 -> PrinterStatus.PrinterFatalError()
    7 -> PrinterStatus.UpdatingFirmware.TransferringFirmware(statusParam1)
    8 -> PrinterStatus.UpdatingFirmware.ProcessingUpdate()
    9 -> PrinterStatus.FirmwareUpdated()
    10 -> PrinterStatus.FirmwareUpdateFailed()
    11 -> PrinterStatus.Disconnected()
    12 -> PrinterStatus.Disconnected()
    else -> throw IllegalStateException("UNKNOWN STATUS")
}
