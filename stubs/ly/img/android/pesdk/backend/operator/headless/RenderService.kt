// Stand-in for the PhotoEditor SDK's (ly.img.android.pesdk, not served by the registry) headless render service: only what the first commit's files call.
package ly.img.android.pesdk.backend.operator.headless

import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxOperator

abstract class RenderService {
    abstract fun keepDeviceAwake()

    abstract fun runWithGlContext(method: Runnable)

    class ExportJob(val stateHandler: StateHandler)

    class ExportWorker(
        val renderService: RenderService,
        val job: ExportJob,
        val saveSettings: SaveSettings,
        val progressState: ProgressState,
        val loopMethod: Runnable,
    ) {
        var saveOperator: RoxOperator? = null
    }
}
