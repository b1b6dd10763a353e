/*
 * Holds fixed tag strings for the dialog and its confirm and dismiss buttons; each value equals
 * its property name.
 */
package com.dorrevex.photo.designsystem.components.alert

internal object SpectrumAlertDialogDefaults {
    val ConfirmButtonTestTag: String = "ConfirmButtonTestTag"
    val DismissButtonTestTag: String = "DismissButtonTestTag"
    val DialogTestTag: String = "DialogTestTag"
}
