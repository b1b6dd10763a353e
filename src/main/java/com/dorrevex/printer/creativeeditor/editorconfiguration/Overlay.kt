/*
 * Draws the editor's overlay from its UI state: a loading indicator while loading, at most one
 * error dialog chosen by the runtime type of the current error, and a close-confirmation dialog
 * when one is requested. Every dialog button reports back only by sending events to the given
 * handler. Each button first hides or dismisses its dialog and then, where needed, closes the
 * editor. The error dialog and the close dialog are checked independently, so both can be shown at
 * once.
 */
package com.dorrevex.printer.creativeeditor.editorconfiguration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrevex.printer.designsystem.AlertDialogAction
import com.dorrevex.printer.designsystem.AlertDialogButtonType
import com.dorrevex.printer.designsystem.AlertDialogDescription
import com.dorrevex.printer.designsystem.PolaroidAlertDialog
import com.dorrevex.printer.photoeditor.R
import java.io.IOException
import ly.img.editor.DismissCloseConfirmationDialogEvent
import ly.img.editor.EditorDefaults
import ly.img.editor.EditorException
import ly.img.editor.EditorUiState
import ly.img.editor.HideErrorDialogEvent
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.event.EditorEventHandler
import ly.img.engine.EngineException

@Composable
fun Overlay(
    state: EditorUiState,
    eventHandler: EditorEventHandler,
) {
    // Editor components
    if (state.showLoading) EditorDefaults.Loading()

    // Alert dialogs
    when (state.error) {
        is EngineException -> {
            // The when check does not smart-cast state.error here, so it is cast explicitly. A
            // null message becomes an empty description.
            val engineException = state.error as EngineException
            PolaroidAlertDialog(
                titleTextRes = R.string.ly_img_editor_dialog_error_title,
                description = AlertDialogDescription.Raw(engineException.message.orEmpty()),
                actions = listOf(
                    AlertDialogAction(
                        textRes = R.string.ly_img_editor_dialog_error_confirm_text,
                        onClick = remember(eventHandler, engineException) {
                            {
                                // The remember keys keep this lambda across recompositions until
                                // the handler or the exception changes. The dialog is hidden
                                // before the editor is asked to close with the same exception.
                                eventHandler.send(HideErrorDialogEvent)
                                eventHandler.send(EditorEvent.CloseEditor(engineException))
                            }
                        },
                        type = AlertDialogButtonType.Primary,
                    ),
                ),
            )
        }

        is IOException -> PolaroidAlertDialog(
            titleTextRes = R.string.ly_img_editor_dialog_no_internet_title,
            description = AlertDialogDescription.Res(R.string.ly_img_editor_dialog_no_internet_text),
            actions = listOf(
                AlertDialogAction(
                    textRes = R.string.ly_img_editor_dialog_no_internet_button_confirm,
                    onClick = remember(eventHandler) {
                        {
                            // Any IOException is treated as a lost connection. The texts come from
                            // fixed no-internet resources, and the close carries a NO_INTERNET
                            // EditorException instead of the IOException itself.
                            eventHandler.send(HideErrorDialogEvent)
                            eventHandler.send(
                                EditorEvent.CloseEditor(EditorException(EditorException.Code.NO_INTERNET)),
                            )
                        }
                    },
                    type = AlertDialogButtonType.Primary,
                ),
            ),
        )

        // Without this branch, a null error would fall into else and show a dialog whose text is
        // "null".
        null -> Unit

        else -> {
            // Any other error is wrapped in an EngineException whose message is its toString(), so
            // it reuses the engine-error dialog and close path. For example,
            // IllegalStateException("x") shows as java.lang.IllegalStateException: x.
            val engineException = EngineException(state.error.toString())
            PolaroidAlertDialog(
                titleTextRes = R.string.ly_img_editor_dialog_error_title,
                description = AlertDialogDescription.Raw(engineException.message.orEmpty()),
                actions = listOf(
                    AlertDialogAction(
                        textRes = R.string.ly_img_editor_dialog_error_confirm_text,
                        onClick = remember(eventHandler, engineException) {
                            {
                                eventHandler.send(HideErrorDialogEvent)
                                eventHandler.send(EditorEvent.CloseEditor(engineException))
                            }
                        },
                        type = AlertDialogButtonType.Primary,
                    ),
                ),
            )
        }
    }

    if (state.showCloseConfirmationDialog) {
        PolaroidAlertDialog(
            titleTextRes = R.string.ly_img_editor_dialog_close_confirm_title,
            description = AlertDialogDescription.Res(R.string.ly_img_editor_dialog_close_confirm_text),
            actions = listOf(
                AlertDialogAction(
                    textRes = R.string.ly_img_editor_dialog_close_confirm_button_dismiss,
                    onClick = remember(eventHandler) {
                        {
                            // Dismiss only sends the dismiss event, so the editor stays open.
                            eventHandler.send(DismissCloseConfirmationDialogEvent)
                        }
                    },
                    type = AlertDialogButtonType.Secondary,
                ),
                AlertDialogAction(
                    textRes = R.string.ly_img_editor_dialog_close_confirm_button_confirm,
                    onClick = remember(eventHandler) {
                        {
                            // Confirm first dismisses the dialog and then closes with no exception
                            // attached, unlike the error dialogs above.
                            eventHandler.send(DismissCloseConfirmationDialogEvent)
                            eventHandler.send(EditorEvent.CloseEditor())
                        }
                    },
                    type = AlertDialogButtonType.Destructive,
                ),
            ),
        )
    }
}
