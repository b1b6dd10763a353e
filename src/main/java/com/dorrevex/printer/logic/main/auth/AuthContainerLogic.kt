/*
 * Runs the auth container screen as a suspending loop. It saves the current screen, switches to
 * AuthContainer, then handles one action at a time until a back action arrives. Membership terms
 * open an external link. The privacy policy runs the nested legal HTML flow on the same action
 * stream, and this loop waits until that flow returns. The finally block puts the saved screen
 * back, whether the loop ends by break or by cancellation.
 */
package com.dorrevex.printer.logic.main.auth

import android.content.Context

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentLogic
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentType

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun AuthContainerState.AuthContainerLogic(
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    context: Context?,
    linkOpener: LinkOpener,
    legalRepository: LegalRepository
) {
    // Read before the put below, so the finally block can restore what was showing on entry.
    val outerScreen = commonS.screenS.value
    commonS.screenS.put(Screen.AuthContainer)
    try {
        while (true) {
            // Subscribes anew on each pass and takes only the first action emitted after
            // subscribing; unmatched actions are ignored.
            when (actionS.awaitFirst()) {
                is AuthContainerAction.SelectMembershipTermsAndConditions -> linkOpener.open("https://www.printer-vendor.example/legal/membership-terms-and-conditions", context)
                is AuthContainerAction.SelectPrivacyPolicy -> legalHtmlContentS.LegalHtmlContentLogic(
                    actionS,
                    Screen.LegalHtmlContentOrigin.AuthContainer,
                    LegalHtmlContentType.PRIVACY_POLICY,
                    regionResolver,
                    legalRepository
                )
                is AuthContainerAction.Back, is CoreAction.Back -> break
                else -> {}
            }
        }
    } finally {
        // restore the screen that was shown before entering the auth container
        commonS.screenS.put(outerScreen)
    }
}
