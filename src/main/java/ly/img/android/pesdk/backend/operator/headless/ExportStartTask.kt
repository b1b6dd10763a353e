/*
 * Starts an export by giving the worker a save operator, keeping the device awake and signalling
 * the export start, then running the worker loop in a GL context.
 */
package ly.img.android.pesdk.backend.operator.headless

import ly.img.android.pesdk.backend.operator.rox.RoxOperator

internal class ExportStartTask(private val worker: RenderService.ExportWorker) : Runnable {
    override fun run() {
        worker.saveOperator = RoxOperator(worker.job.stateHandler, true).apply {
            setExportOperationArray(worker.saveSettings.exportOperatorClasses)
        }

        worker.renderService.keepDeviceAwake()

        worker.progressState.notifyExportStart()

        // Called last, once the save operator is set and the export start has been signalled.
        worker.renderService.runWithGlContext(worker.loopMethod)
    }

}
