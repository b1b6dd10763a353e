/*
 * Tells onboarding which legal prompt to show, if any; the first-time and new-version cases carry
 * whether rejecting is allowed.
 */
package com.dorrevex.printer.logic.main.onboarding.legal

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed interface OnboardingLegalType : Parcelable {
    @Parcelize
    data class FirstTime(val canReject: Boolean) : OnboardingLegalType

    @Parcelize
    data object None : OnboardingLegalType

    @Parcelize
    data class NewVersionAvailable(val canReject: Boolean) : OnboardingLegalType
}
