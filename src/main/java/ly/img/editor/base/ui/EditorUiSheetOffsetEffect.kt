package ly.img.editor.base.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import ly.img.editor.compose.bottomsheet.ModalBottomSheetValue
import ly.img.editor.compose.bottomsheet.SwipeableV2State

/**
 * Collects the bottom sheet offset and reports the visible sheet height (capped at 70% of
 * maxOffset) and the content height in dp, both without the navigation bar height.
 */
private suspend fun CoroutineScope.EditorUiSheetOffsetEffect(
    swipeableState: SwipeableV2State<ModalBottomSheetValue>,
    oneDpInPx: Float,
    viewModel: EditorUiViewModel,
    navigationBarHeightPx: MutableState<Float>,
) = snapshotFlow { swipeableState.offset }.collectLatest { offset ->
    if (offset == null) return@collectLatest
    // A zero maxOffset would make the 70% cap zero, so every reported height would be 0; skip
    // until the sheet has a real size.
    if (swipeableState.maxOffset == 0f) return@collectLatest

    val navBarHeightPx = navigationBarHeightPx.value
    // Example: maxOffset 2000, offset 500, nav bar 100 gives min(1500, 1400) - 100 = 1300px, or
    // 520dp at 2.5px per dp.
    val heightPx = (
        (swipeableState.maxOffset - offset)
            .coerceAtMost(swipeableState.maxOffset * 0.7f) - navBarHeightPx
        ).coerceAtLeast(0f)
    val heightDp = heightPx / oneDpInPx

    val maxHeightPx = (
        swipeableState.contentHeight - navBarHeightPx
        )
        .coerceAtLeast(0f)
    val maxHeightDp = maxHeightPx / oneDpInPx
    viewModel.send(Event.OnBottomSheetHeightChange(heightDp, maxHeightDp))
}
