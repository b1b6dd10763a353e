// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editor ui one-shot event actions: only what the first commit's files call.
package ly.img.editor.base.ui

import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import ly.img.editor.compose.bottomsheet.ModalBottomSheetState
import ly.img.editor.compose.bottomsheet.ModalBottomSheetValue

internal fun editorUiChangeSheetState(event: SingleEvent.ChangeSheetState, bottomSheetState: ModalBottomSheetState) {
    bottomSheetState.currentValue = event.state
}

internal fun editorUiHideScrimSheet(scrimBottomSheetState: ModalBottomSheetState) {
    scrimBottomSheetState.currentValue = ModalBottomSheetValue.Hidden
}

/**
 * Shows the error's text in the snackbar; without an activity there is nothing to read the text from.
 */
internal suspend fun editorUiShowError(event: SingleEvent.Error, snackbarHostState: SnackbarHostState, activity: ComponentActivity?) {
    activity ?: return
    snackbarHostState.showSnackbar(activity.getString(event.text))
}
