/*
 * Implements PrintServiceContract by binding the activity to PrintService and forwarding every
 * other call to PrintService's static methods.
 */
package com.dorrevex.printer.main.printer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler

import com.dorrevex.printer.main.utils.EmptyServiceConnection
import com.calravio.ppvp.JobStatus
import com.calravio.ppvp.PrintJob
import com.calravio.ppvp.PrintService

class PrintServiceWrapper: PrintServiceContract {
    /**
     * One connection instance serves both bind and unbind, because Android only unbinds a
     * connection object that was passed to bindService.
     */
    private val connection = EmptyServiceConnection()

    init {
        println("configTag: main print service contract")
    }

    override fun bindService(activity: Activity) {
        // BIND_AUTO_CREATE starts the service if it is not already running, for as long as the
        // binding lasts.
        activity.bindService(
            Intent(activity, PrintService::class.java),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    override fun unbindService(activity: Activity) {
        activity.unbindService(connection)
    }

    override val currentJob: PrintJob?
        get() = PrintService.getCurrentJob()

    @Suppress("DEPRECATION")
    override fun getJobStatus(job: PrintJob): JobStatus = PrintService.getJobStatus(null, job)

    override fun registerStatusHandler(handler: Handler) {
        PrintService.registerPrintStatusHandler(handler)
    }

    override fun unregisterStatusHandler(handler: Handler) {
        PrintService.unRegisterPrintStatusHandler(handler)
    }
}
