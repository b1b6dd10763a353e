/*
 * Sealed choice of button content: text label, text with icon, or icon alone, each given by
 * resource IDs.
 */
package com.dorrevex.printer.designsystem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class ButtonType {
    data class Default(@StringRes val textResId: Int) : ButtonType()
    data class DefaultWithIcon(@StringRes val textResId: Int, @DrawableRes val iconResId: Int) : ButtonType()
    /**
     * extended defaults to false unless the caller sets it.
     */
    data class Icon(@DrawableRes val iconResId: Int, val extended: Boolean = false) : ButtonType()
}
