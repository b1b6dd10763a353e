/*
 * Drives the membership onboarding screen as a suspending loop: it shows the screen, then takes
 * actions one at a time from the shared stream. Login runs the nested auth container flow and
 * finishes when that returns, dismiss finishes at once, and minimize keeps looping. The earlier
 * screen is put back on every exit, including cancellation or an exception.
 */
package com.dorrevex.printer.logic.main.onboarding.membership

import android.content.Context

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.auth.AuthContainerLogic
import com.dorrevex.printer.logic.main.network.LegalRepository

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun OnboardingMembershipState.OnboardingMembershipLogic(
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    context: Context,
    linkOpener: LinkOpener,
    legalRepository: LegalRepository,
    activityFinisher: ActivityFinisher
) {
    val screenS = commonS.screenS
    // Captured before the put so the finally block can restore it.
    val previousScreen = screenS.value
    screenS.put(Screen.OnboardingMembership)
    // The previous screen is restored however this logic ends
    try {
        while (true) {
            // Each call waits for the next emitted action; actions with no matching branch are
            // ignored.
            when (actionS.awaitFirst()) {
                OnboardingMembershipAction.Login -> {
                    authContainerS.AuthContainerLogic(
                        actionS,
                        regionResolver,
                        context,
                        linkOpener,
                        legalRepository
                    )
                    return
                }
                OnboardingMembershipAction.Dismiss -> return
                is CoreAction.Minimize -> activityFinisher.minimize()
            }
        }
    } finally {
        screenS.put(previousScreen)
    }
}
