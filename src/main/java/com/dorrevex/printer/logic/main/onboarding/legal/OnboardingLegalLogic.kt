/*
 * Runs the onboarding legal screen as a suspending loop inside the put of Screen.OnboardingLegal
 * on the common screen relay. It records the legal type, then takes actions from actionS one at a
 * time. Terms and privacy selections hand off to LegalHtmlContentLogic on the legalHtmlContentS
 * sub-state, and the loop waits again afterwards. Accepting or rejecting stores the choice in the
 * privacy repository, then either starts app services or finishes the activity, and returns.
 */
package com.dorrevex.printer.logic.main.onboarding.legal

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentLogic
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentType

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

internal suspend fun OnboardingLegalState.OnboardingLegalLogic(
    actionS: Observable<PolaroidAction>,
    onboardingLegalType: OnboardingLegalType,
    activityFinisher: ActivityFinisher,
    regionResolver: RegionResolver,
    privacyRepository:PrivacyRepository,
    legalRepository: LegalRepository,
    initAppServices: () -> Unit
) = commonS.screenS.put(Screen.OnboardingLegal(onboardingLegalType)) {

    // Set before any action is handled, so the type is in place for the whole step.
    onboardingLegalTypeS put onboardingLegalType

    // Returns true once the user has accepted or rejected, which ends the onboarding legal step
    suspend fun handleNavigation(action: PolaroidAction): Boolean {
        // Any other action falls through to return false and is ignored, so the loop keeps
        // waiting.
        when (action) {
            is OnboardingLegalAction.SelectTerms -> {
                legalHtmlContentS.LegalHtmlContentLogic(
                    actionS,
                    Screen.LegalHtmlContentOrigin.Onboarding,
                    LegalHtmlContentType.TERMS_OF_USE,
                    regionResolver,
                    legalRepository
                )
            }

            is OnboardingLegalAction.SelectPrivacy -> {
                legalHtmlContentS.LegalHtmlContentLogic(
                    actionS,
                    Screen.LegalHtmlContentOrigin.Onboarding,
                    LegalHtmlContentType.PRIVACY_POLICY,
                    regionResolver,
                    legalRepository
                )
            }

            is OnboardingLegalAction.SelectAccept -> {
                // The acceptance is stored before initAppServices runs.
                privacyRepository.accept()
                initAppServices()
                return true
            }

            is OnboardingLegalAction.SelectReject -> {
                // The rejection is stored before the activity is finished and the process killed.
                privacyRepository.reject()
                activityFinisher.finishAndKillProcess()
                return true
            }
            is CoreAction.Minimize -> {
                // Minimizing leaves this step open, so the loop waits for the next action.
                activityFinisher.minimize()
            }
        }
        return false
    }
    while (true) {
        // awaitFirst subscribes and takes the next emitted action; if the stream completes without
        // emitting, it throws NoSuchElementException and this function ends with that exception.
        val action = actionS.awaitFirst()
        if (handleNavigation(action)) break
    }
}
