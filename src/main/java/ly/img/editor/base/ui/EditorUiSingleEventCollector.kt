/*
 * Routes one-off UI events from a flow to their handlers. Exit calls the close callback directly,
 * while sheet state changes, hiding the scrim sheet and errors each start a new coroutine in
 * uiScope.
 */
package ly.img.editor.base.ui

import androidx.activity.ComponentActivity
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ly.img.editor.compose.bottomsheet.ModalBottomSheetState

private class EditorUiSingleEventCollector(
    private val close: (Throwable?) -> Unit,
    private val uiScope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val scrimBottomSheetState: ModalBottomSheetState,
    private val snackbarHostState: SnackbarHostState,
    private val activity: ComponentActivity?,
) : FlowCollector<SingleEvent> {
    override suspend fun emit(value: SingleEvent) {
        // The suspending handlers are launched rather than awaited, so emit returns at once and
        // the upstream flow is not held while a sheet or snackbar handler runs. Any other event
        // type is ignored.
        when (value) {
            is SingleEvent.Exit -> close(value.throwable)
            is SingleEvent.ChangeSheetState -> uiScope.launch {
                editorUiChangeSheetState(
                    event = value,
                    bottomSheetState = bottomSheetState,
                )
            }
            SingleEvent.HideScrimSheet -> uiScope.launch {
                editorUiHideScrimSheet(scrimBottomSheetState = scrimBottomSheetState)
            }
            is SingleEvent.Error -> uiScope.launch {
                editorUiShowError(event = value, snackbarHostState = snackbarHostState, activity = activity)
            }
            else -> Unit
        }
    }
}
