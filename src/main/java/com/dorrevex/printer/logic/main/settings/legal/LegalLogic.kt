/*
 * Runs the legal settings section as a suspending loop over the shared action stream. It uses a
 * LegalState receiver for the commonS screen slot and the child states. Each selected entry is
 * first tracked as a burger-menu analytics event. It then either hands the same stream to a nested
 * logic (HTML content or imprint) or opens licences or an external page directly. The next action
 * is read only after that work returns.
 */
package com.dorrevex.printer.logic.main.settings.legal

import android.content.Context

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.BurgerMenuAction
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.logic.main.settings.SoftwareCredits
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentLogic
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentType
import com.dorrevex.printer.logic.main.settings.legal.imprint.ImprintLogic

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

/**
 * Shows the legal screen and handles its actions until [LegalAction.Back];
 * the previous screen is restored afterwards, also on failure.
 */
suspend fun LegalState.LegalLogic(
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    context: Context?,
    linkOpener: LinkOpener,
    softwareCredits: SoftwareCredits,
    legalRepository: LegalRepository
) {
    // Captured before the put below; reading it afterwards would yield Screen.Legal, and the
    // finally block could not restore the prior screen.
    val lastScreen = commonS.screenS.value
    commonS.screenS.put(Screen.Legal)

    try {
        // Ends only through break on Back or an exception, and both paths pass through finally.
        while (true) {
            // awaitFirst subscribes anew on each pass and suspends for one action; a stream that
            // completes without emitting makes it throw NoSuchElementException. Non-legal actions
            // reach the empty else and are skipped.
            when(actionS.awaitFirst()) {
                is LegalAction.Back -> break
                is LegalAction.SelectTermsOfUse -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.TERMS_OF_USE))
                    // Terms of use and privacy policy differ only in the LegalHtmlContentType
                    // passed; both use origin Settings and the same stream.
                    legalHtmlContentS.LegalHtmlContentLogic(
                        actionS,
                        Screen.LegalHtmlContentOrigin.Settings,
                        LegalHtmlContentType.TERMS_OF_USE,
                        regionResolver,
                        legalRepository
                    )
                }
                is LegalAction.SelectPrivacyPolicy -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.PRIVACY_POLICY))
                    legalHtmlContentS.LegalHtmlContentLogic(
                        actionS,
                        Screen.LegalHtmlContentOrigin.Settings,
                        LegalHtmlContentType.PRIVACY_POLICY,
                        regionResolver,
                        legalRepository
                    )
                }
                is LegalAction.SelectImprint -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.IMPRINT))
                    imprintS.ImprintLogic(actionS, regionResolver, context, linkOpener)
                }
                is LegalAction.SelectSoftwareCredits -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.CREDITS))
                    softwareCredits.showLicences()
                }
                is LegalAction.SelectMembershipTermsAndConditions -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.MEMBERSHIP_TERMS_AND_CONDITIONS))
                    // Membership terms open a fixed external address through linkOpener rather
                    // than a nested screen, passing the possibly null context.
                    linkOpener.open(
                        "https://www.printer-company.example/legal/membership-terms-and-conditions",
                        context
                    )
                }
                else -> {}
            }
        }
    } finally {
        commonS.screenS.put(lastScreen)
    }
}
