/*
 * Wraps a string resource id in SingleEvent.Error and sends it as a single event.
 */
package ly.img.editor.base.ui

import androidx.annotation.StringRes

private fun EditorUiViewModel.sendError(@StringRes message: Int) {
    sendSingleEvent(SingleEvent.Error(message))
}
