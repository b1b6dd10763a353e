/*
 * Declares the print-service operations the app needs: binding to an activity, reading the current
 * job and its status, and registering status handlers.
 */
package com.dorrevex.printer.main.printer

import android.app.Activity
import android.os.Handler

import com.calravio.ppvp.JobStatus
import com.calravio.ppvp.PrintJob

interface PrintServiceContract {

    fun bindService(activity: Activity)

    fun unbindService(activity: Activity)

    val currentJob : PrintJob?

    fun getJobStatus(job: PrintJob): JobStatus

    fun registerStatusHandler(handler: Handler)

    fun unregisterStatusHandler(handler: Handler)
}
