/*
 * Describes one dialog button by its string-resource label, click callback and button type.
 */
package com.dorrevex.printer.designsystem

import androidx.annotation.StringRes

data class AlertDialogAction(
    @StringRes val textRes: Int,
    val onClick: () -> Unit,
    val type: AlertDialogButtonType,
)
