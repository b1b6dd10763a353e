// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editor ui events: only what the first commit's files call.
package ly.img.editor.base.ui

import androidx.compose.runtime.Composable
import ly.img.editor.core.event.EditorEvent

sealed interface Event : EditorEvent {
    data class OnBottomSheetHeightChange(val heightInDp: Float, val maxHeightInDp: Float) : Event

    /** Opens the camera for a video; [callback] receives content to compose while it runs. */
    class OnVideoCameraClick(val callback: (@Composable () -> Unit) -> Unit) : Event
}
