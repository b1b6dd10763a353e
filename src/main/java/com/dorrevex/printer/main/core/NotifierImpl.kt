/*
 * Shows a modal dialog on the current MainActivity and suspends the caller until a button is
 * pressed or the coroutine is cancelled. The result is the Text given for the chosen button, so
 * callers can compare it with what they passed in. The last dialog shown is kept so cancellation
 * can dismiss it.
 */
package com.dorrevex.printer.main.core

import androidx.appcompat.app.AlertDialog
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.Notifier
import com.dorrevex.printer.logic.main.Text
import kotlinx.coroutines.suspendCancellableCoroutine
import splitties.alertdialog.appcompat.alertDialog
import splitties.alertdialog.appcompat.message
import splitties.alertdialog.appcompat.title
import kotlin.coroutines.resume

class NotifierImpl : Notifier {

	private var dialog: AlertDialog? = null

	override suspend fun invoke(
		message: Text,
		title: Text?,
		positiveAnswer: Text?,
		negativeAnswer: Text?
	): Text? {
		// With no activity, or one that is finishing, no dialog can be shown and the call returns
		// null at once.
		val activity: MainActivity? = DI.provideActivity() as MainActivity?
		if (activity == null || activity.isFinishing) return null

		// Cancelling the waiting coroutine dismisses the dialog, so it does not outlive the
		// caller.
		return suspendCancellableCoroutine { continuation ->
			continuation.invokeOnCancellation { dismiss() }

			activity.alertDialog {
				if (title != null) this.title = activity.translate(title)
				this.message = activity.translate(message)
				// Back presses and touches outside the dialog do not close it, so the answer
				// normally comes from a button.
				setCancelable(false)
				setOnCancelListener { continuation.resume(null) }

				// A positive button is always added; with no positiveAnswer it is labelled with
				// R.string.ok, and pressing it resumes with null.
				val ok = positiveAnswer?.let { activity.translate(it) } ?: activity.resources.getText(R.string.ok)
				setPositiveButton(ok) { _, _ -> continuation.resume(positiveAnswer) }
				// A negative button appears only when negativeAnswer is given.
				negativeAnswer?.let { activity.translate(it) }?.let { txt ->
					setNegativeButton(txt) { _, _ -> continuation.resume(negativeAnswer) }
				}
			}.also {
				// Only the latest dialog is tracked; an earlier one from this instance is
				// overwritten here.
				dialog = it
				dialog?.show()
			}
		}
    }

	/**
	 * Closes the tracked dialog if any and clears the reference, so a repeated call does nothing.
	 */
	private fun dismiss() {
		dialog?.dismiss()
		dialog = null
	}
}
