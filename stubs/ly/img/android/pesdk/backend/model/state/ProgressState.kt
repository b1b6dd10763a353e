// Stand-in for the PhotoEditor SDK's (ly.img.android.pesdk, not served by the registry) export progress state: only what the first commit's files call.
package ly.img.android.pesdk.backend.model.state

class ProgressState {
    var isExportRunning = false
        private set

    fun notifyExportStart() {
        isExportRunning = true
    }
}
