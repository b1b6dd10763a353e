/*
 * Models what a button shows: plain text, text with a drawable resource icon, or a loading state.
 * Every state exposes enabled; Loading is always disabled and the others default to enabled.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.annotation.DrawableRes

sealed interface ButtonState {
    val enabled: Boolean

    data class Default(val text: String, override val enabled: Boolean = true) : ButtonState

    data class DefaultWithIcon(
        val text: String,
        @param:DrawableRes val iconRes: Int,
        override val enabled: Boolean = true
    ) : ButtonState

    data object Loading : ButtonState {
        override val enabled = false
    }
}
