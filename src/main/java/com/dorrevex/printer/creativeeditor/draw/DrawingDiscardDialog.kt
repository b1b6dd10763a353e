/*
 * Asks the user to confirm throwing away a drawing, using the editor's close-confirm title, text
 * and button labels. The dismiss action is styled secondary and calls onCancel, and the confirm
 * action is styled destructive and calls onDiscard. Neither callback changes visible here, so
 * closing the dialog is left to the caller.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.runtime.Composable

import com.dorrevex.printer.designsystem.AlertDialogAction
import com.dorrevex.printer.designsystem.AlertDialogButtonType
import com.dorrevex.printer.designsystem.AlertDialogDescription
import com.dorrevex.printer.designsystem.PolaroidAlertDialog
import com.dorrevex.printer.photoeditor.R

@Composable
fun DrawingDiscardDialog(
    visible: Boolean,
    onDiscard: () -> Unit,
    onCancel: () -> Unit,
) {
    // When visible is false nothing is composed.
    if (visible) {
        PolaroidAlertDialog(
            titleTextRes = R.string.ly_img_editor_dialog_close_confirm_title,
            description = AlertDialogDescription.Res(
                R.string.ly_img_editor_dialog_close_confirm_text
            ),
            actions = listOf(
                AlertDialogAction(
                    R.string.ly_img_editor_dialog_close_confirm_button_dismiss,
                    onCancel,
                    AlertDialogButtonType.Secondary
                ),
                AlertDialogAction(
                    R.string.ly_img_editor_dialog_close_confirm_button_confirm,
                    onDiscard,
                    AlertDialogButtonType.Destructive
                ),
            )
        )
    }
}
