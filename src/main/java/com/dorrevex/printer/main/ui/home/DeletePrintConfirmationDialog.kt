/*
 * Shows a two-button confirmation dialog for deleting a print, or nothing at all when hidden; the
 * caller owns visibility and learns the choice through the two callbacks.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.runtime.Composable
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.AlertDialogAction
import com.dorrevex.printer.designsystem.AlertDialogButtonType
import com.dorrevex.printer.designsystem.AlertDialogDescription
import com.dorrevex.printer.designsystem.PolaroidAlertDialog

@Composable
fun DeletePrintConfirmationDialog(
    visible: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Returning early emits nothing, so hiding the dialog depends entirely on the caller changing
    // visible, because this function keeps no state.
    if (!visible) {
        return
    }

    PolaroidAlertDialog(
        titleTextRes = R.string.delete_picture_button,
        description = AlertDialogDescription.Res(R.string.my_prints_delete_confirmation_dialog_message),
        actions = listOf(
            AlertDialogAction(
                textRes = R.string.my_prints_delete_confirmation_dialog_negative_text,
                onClick = onCancel,
                type = AlertDialogButtonType.Secondary,
            ),
            AlertDialogAction(
                textRes = R.string.my_prints_delete_confirmation_dialog_positive_text,
                onClick = onConfirm,
                type = AlertDialogButtonType.Destructive,
            ),
        ),
    )
}
