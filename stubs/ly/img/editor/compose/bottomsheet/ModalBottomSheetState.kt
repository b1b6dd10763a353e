// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) modal bottom sheet state: only what the first commit's files call.
package ly.img.editor.compose.bottomsheet

/**
 * A modal sheet's state, kept in its [swipeableState].
 */
class ModalBottomSheetState(initialValue: ModalBottomSheetValue) {
    val swipeableState = SwipeableV2State(initialValue)

    var currentValue: ModalBottomSheetValue
        get() = swipeableState.currentValue
        set(value) {
            swipeableState.currentValue = value
        }
}
