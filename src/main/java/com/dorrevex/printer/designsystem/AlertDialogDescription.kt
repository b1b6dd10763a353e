/*
 * Dialog body text, given either as a literal string or as a string resource ID.
 */
package com.dorrevex.printer.designsystem

import androidx.annotation.StringRes

sealed class AlertDialogDescription {
    data class Raw(val text: String) : AlertDialogDescription()
    data class Res(@StringRes val resId: Int) : AlertDialogDescription()
}
