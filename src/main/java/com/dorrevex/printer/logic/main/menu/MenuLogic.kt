/*
 * Runs the burger menu as a suspending loop. It switches the shared screen to Menu, then waits for
 * one action at a time from actionS, records an analytics event and passes the choice to the link
 * opener, credits, feedback, sharing or a nested legal-text loop. Each handler finishes before the
 * next action is read. SelectClose ends the loop, and the finally block restores the previous
 * screen, including on cancellation or an exception.
 */
package com.dorrevex.printer.logic.main.menu

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.BUY_PAPER_LINK
import com.dorrevex.printer.logic.main.FAQ_LINK
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.analytics.BurgerMenuAction
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.menu.MenuAction.*

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun MenuState.MenuLogic(
    actionS: Observable<MainAction>,
    linkOpener: LinkOpener,
    feedbackProvider: FeedbackProvider,
    credits: SoftwareCredits,
    appSharing: AppSharing,
    regionResolver: RegionResolver,
) {
    val screenS = commonS.screenS
    // Read before the switch to Menu so the finally block can restore it.
    val previousScreen = screenS.value
    screenS put Screen.Menu

    try {
        // Set once each time the menu opens, not once per action.
        isShareVisibleS put regionResolver.isGooglePlayAvailable

        while (true) {
            // Each pass waits for the next emitted action; actions not listed fall through to else
            // and are ignored.
            when (val action = actionS.awaitFirst()) {
                is SelectBuyPaper -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.BUY_PAPER))
                    linkOpener.open(BUY_PAPER_LINK)
                }

                is SelectHelp -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.HELP))
                    linkOpener.open(FAQ_LINK)
                }

                SelectCredits -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.CREDITS))
                    credits.showLicences()
                }

                SelectFeedback -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.FEEDBACK))
                    // If feedback is unavailable, the selection is still tracked but nothing is
                    // sent.
                    if (feedbackProvider.checkAvailability()) {
                        feedbackProvider.send()
                    }
                }

                SelectClose -> break
                is SelectLegalText -> {
                    // Legal text types that map to null are still shown, just without an analytics
                    // event.
                    action.legalTextType.toBurgerMenuAction()?.let {
                        track(EventType.SelectBurgerMenuItem(it))
                    }
                    // Suspends the menu loop while the legal text reads actions from the same
                    // stream.
                    legalTextState.LegalTextLogic(actionS, action.legalTextType)
                }

                SelectShare -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.SHARE))
                    appSharing.share()
                }

                else -> Unit
            }
        }
    } finally {
        screenS put previousScreen
    }
}

// Legal text types without an analytics counterpart map to null.
private fun LegalTextType.toBurgerMenuAction(): BurgerMenuAction? = when (this) {
    LegalTextType.PRIVACY_POLICY -> BurgerMenuAction.PRIVACY_POLICY
    LegalTextType.TERMS_OF_USE -> BurgerMenuAction.TERMS_OF_USE
    LegalTextType.IMPRINT -> BurgerMenuAction.IMPRINT
    LegalTextType.TRADEMARK_STATEMENT -> BurgerMenuAction.TRADEMARK_STATEMENT
    else -> null
}
