/*
 * Runs a suspending block with the scene's camera zoom and position clamping switched off, then
 * restores the earlier page index and zooms again.
 */
package ly.img.editor.base.ui

import kotlinx.coroutines.flow.update
import ly.img.editor.core.ui.engine.getScene
import kotlin.math.max

private suspend fun EditorUiViewModel.withoutCameraLimits(block: suspend () -> Unit) {
    val currentPageIndex = pageIndex.value
    if (engine.scene.isCameraZoomClampingEnabled(engine.getScene())) {
        engine.scene.disableCameraZoomClamping()
    }
    if (engine.scene.isCameraPositionClampingEnabled(engine.getScene())) {
        engine.scene.disableCameraPositionClamping()
    }

    block()

    // restore the page index the block may have changed and zoom again
    if (pageIndex.value != currentPageIndex) {
        pageIndex.update { currentPageIndex }
    }
    // For example, with a sheet height of 300 and a timeline height of 120, zoom gets 300.
    zoom(max(bottomSheetHeight, timelineHeight))
}
