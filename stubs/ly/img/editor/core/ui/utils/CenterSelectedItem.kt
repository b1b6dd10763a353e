// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) list-centring helper: only what the first commit's files call.
package ly.img.editor.core.ui.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Scrolls [listState] so that the item at [index] sits in the middle of the viewport (a negative index scrolls
 * nowhere), then marks the list's position as settled. Only a settled list animates when [animate] is set.
 */
suspend fun centerSelectedItem(
    listState: LazyListState,
    index: Int,
    animate: Boolean,
    isInitialPositionSettled: MutableState<Boolean>,
) {
    if (index >= 0) {
        val layoutInfo = listState.layoutInfo
        val itemSize = layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        val offset = -(layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset - itemSize) / 2
        if (animate && isInitialPositionSettled.value) {
            listState.animateScrollToItem(index, offset)
        } else {
            listState.scrollToItem(index, offset)
        }
    }
    isInitialPositionSettled.value = true
}
