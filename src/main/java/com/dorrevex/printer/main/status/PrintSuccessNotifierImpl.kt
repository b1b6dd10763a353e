/*
 * Shows a success dialog on the current main activity and suspends the caller until that dialog is
 * dismissed. The single dialog field is shared by the close button, the dismiss listener and the
 * cancellation handler. Because of that, dismiss() both hides the dialog and clears the reference.
 */
package com.dorrevex.printer.main.status

import androidx.appcompat.app.AlertDialog

import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.status.PrintSuccessNotifier
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

class PrintSuccessNotifierImpl : PrintSuccessNotifier {

    private var dialog: AlertDialog? = null

    override suspend fun notifySuccess() {
        // The nullable cast keeps a null activity as null, but a non-null activity of another type
        // throws here.
        val activity = DI.provideActivity() as MainActivity?
        suspendCancellableCoroutine<Unit> { continuation ->
            continuation.invokeOnCancellation {
                // Cancelling the waiting coroutine closes any dialog it showed.
                dismiss()
            }
            dialog = activity?.let {
                val builder = AlertDialog.Builder(it)
                val ui = PrintSuccessDialogUi(it)
                builder.setView(ui.root)
                // Close clicks go through dismiss(), which fires the dismiss listener below and so
                // resumes the caller.
                ui.closeButtonClickS.subscribeForever {
                    dismiss()
                }
                builder.setOnDismissListener {
                    // This is the only place that resumes the caller once a dialog exists.
                    continuation.resume(Unit)
                }
                builder.create()
            }
            dialog?.show()
            if (dialog == null) {
                // Without an activity there is nothing to show, so the caller goes on at once.
                continuation.resume(Unit)
            }
        }
    }

    private fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
