package com.dorrevex.photo.designsystem.components.text

/**
 * Every state carries supporting text, so callers can render it without checking which case it is.
 */
sealed interface InputErrorState {
    val supportingText: String

    data object None : InputErrorState {
        override val supportingText: String = ""
    }

    data class Error(
        override val supportingText: String,
    ) : InputErrorState
}
