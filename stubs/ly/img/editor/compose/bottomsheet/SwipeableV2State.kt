// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) swipeable sheet state: only what the first commit's files call.
package ly.img.editor.compose.bottomsheet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Where a swipeable sheet stands: its top [offset] (null until laid out), the largest offset it can take, and
 * the height of its content, all in pixels.
 */
class SwipeableV2State<T>(initialValue: T) {
    var currentValue: T by mutableStateOf(initialValue)
    var offset: Float? by mutableStateOf(null)
    var maxOffset: Float by mutableStateOf(0f)
    var contentHeight: Float by mutableStateOf(0f)
}
