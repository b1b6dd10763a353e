/*
 * Models the error shown under a text input as a closed set of states, each exposing
 * supportingText. None and the fixed states carry an empty string, while Error carries text from
 * the caller.
 */
package com.dorrevex.photo.designsystem.components.text

sealed interface InputErrorState {
    val supportingText: String

    data object None : InputErrorState {
        override val supportingText: String = ""
    }

    /**
     * This is the only variant whose text comes from the caller, as the email preview does with
     * its message.
     */
    data class Error(
        override val supportingText: String,
    ) : InputErrorState

    // The messages of these states are string resources, which SpectrumTextInputContent resolves.
    data object Required : InputErrorState { override val supportingText: String = "" }
    data object EmailNotValid : InputErrorState { override val supportingText: String = "" }
    data object PasswordNotValid : InputErrorState { override val supportingText: String = "" }
    data object ConfirmPasswordNotValid : InputErrorState { override val supportingText: String = "" }
    data object CreditCardNumberNotValid : InputErrorState { override val supportingText: String = "" }
}
