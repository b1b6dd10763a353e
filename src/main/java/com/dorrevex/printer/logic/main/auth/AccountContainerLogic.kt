/*
 * Runs the account container screen as a suspending loop over a shared action stream. It records
 * the current screen, switches to the account container, then waits for each next action. A
 * settings selection hands control and every dependency to the settings logic until that returns,
 * and a back action ends the loop. The finally block puts back the recorded screen whenever the
 * loop is left.
 */
package com.dorrevex.printer.logic.main.auth

import android.content.Context
import android.content.SharedPreferences

import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.common.put
import com.dorrevex.printer.debugtools.DebugOptionsStore
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.firebase.AuthProvider
import com.dorrevex.printer.logic.main.firebase.InstallationIdProvider
import com.dorrevex.printer.logic.main.firebase.MessagingTokenProvider
import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.settings.AppSharing
import com.dorrevex.printer.logic.main.settings.FeedbackProvider
import com.dorrevex.printer.logic.main.settings.SettingsLogic
import com.dorrevex.printer.logic.main.settings.SoftwareCredits

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

/**
 * An extension on AccountContainerState, so commonS and settingsS come from the receiver; every
 * other parameter is only passed on to SettingsLogic.
 */
suspend fun AccountContainerState.AccountContainerLogic(
    actionS: Observable<PolaroidAction>,
    regionResolver: RegionResolver,
    context: Context,
    appSharing: AppSharing,
    linkOpener: LinkOpener,
    connectedPrinter: PrinterType,
    feedbackProvider: FeedbackProvider,
    softwareCredits: SoftwareCredits,
    legalRepository: LegalRepository,
    sharedPreferences: SharedPreferences,
    debugOptionsStore: DebugOptionsStore,
    installationIdProvider: InstallationIdProvider,
    authProvider: AuthProvider,
    permissionHandler: PermissionHandler,
    messagingTokenProvider: MessagingTokenProvider
) {
    // Show the account container and restore the previous screen when leaving it
    val screenS = commonS.screenS
    // Read before the put below; reading it afterwards would capture AccountContainer itself, and
    // leaving would not change the screen.
    val lastScreen = screenS.value
    screenS.put(Screen.AccountContainer)
    try {
        loop@ while (true) {
            // Suspends until the stream emits an action. Actions matching no branch are dropped,
            // and the loop waits again.
            when (actionS.awaitFirst()) {
                is AccountContainerAction.SelectSettings -> settingsS.SettingsLogic(
                    actionS = actionS,
                    origin = Screen.SettingsOrigin.AccountContainer,
                    regionResolver = regionResolver,
                    context = context,
                    appSharing = appSharing,
                    linkOpener = linkOpener,
                    connectedPrinter = connectedPrinter,
                    feedbackProvider = feedbackProvider,
                    softwareCredits = softwareCredits,
                    legalRepository = legalRepository,
                    sharedPreferences = sharedPreferences,
                    debugOptionsStore = debugOptionsStore,
                    installationIdProvider = installationIdProvider,
                    authProvider = authProvider,
                    permissionHandler = permissionHandler,
                    messagingTokenProvider = messagingTokenProvider
                )

                is CoreAction.Back -> break@loop
            }
        }
    } finally {
        // Runs on break, on an exception from the settings logic, or on cancellation while
        // suspended in awaitFirst.
        screenS.put(lastScreen)
    }
}
