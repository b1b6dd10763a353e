/*
 * Declares the legal onboarding view's contract: a relay through which it publishes user actions
 * and a Compose state holding the legal type it shows.
 */
package com.dorrevex.printer.main.ui.onboarding.legal

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import splitties.views.dsl.core.Ui

interface OnboardingLegalUi : Ui {
    val actionRelay: PublishRelay<PolaroidAction>

    val onboardingLegalType: MutableState<OnboardingLegalType>
}
