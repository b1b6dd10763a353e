/*
 * Declares the membership onboarding view's contract, which is a single relay for the user actions
 * it publishes.
 */
package com.dorrevex.printer.main.ui.onboarding.membership

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

interface OnboardingMembershipUi : Ui {
    val actionRelay: PublishRelay<PolaroidAction>
}
