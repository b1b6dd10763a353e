/*
 * Runs the settings screen as a suspend loop. It pushes a Settings screen onto the shared screen
 * stream, publishes visibility flags, the app version and the notification permission status into
 * SettingsState streams, then handles one action from the action stream at a time. Each action
 * updates state, opens an outside page, or hands control to a nested logic (auth, legal, debug
 * tools) that reads the same action stream until it returns. Back ends the loop, and the finally
 * block restores the earlier screen. Inspector and developer tools are unlocked through a tap
 * counter and a password dialog, and the unlock is stored in SharedPreferences.
 */
package com.dorrevex.printer.logic.main.settings

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.content.edit
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.common.put
import com.dorrevex.printer.debugtools.DebugOptionsStore
import com.dorrevex.printer.debugtools.DebugToolsType
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.getBuyPaperLink
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.BurgerMenuAction
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.auth.AuthContainerLogic
import com.dorrevex.printer.logic.main.debugtools.DebugToolsLogic
import com.dorrevex.printer.logic.main.firebase.AuthProvider
import com.dorrevex.printer.logic.main.firebase.InstallationIdProvider
import com.dorrevex.printer.logic.main.firebase.MessagingTokenProvider
import com.dorrevex.printer.logic.main.network.LegalRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.settings.legal.LegalLogic
import com.dorrevex.printer.logic.main.utils.getAppVersion
import com.dorrevex.printer.logic.main.utils.openAppLanguageSettings
import com.dorrevex.printer.logic.main.utils.openNotificationsSettings
import com.dorrevex.printer.logic.main.utils.rateApp
import io.reactivex.Observable
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Suspends until the user backs out. With a null context, the actions that open platform screens
 * do nothing because they use safe calls, while getAppVersion is still called on the nullable
 * receiver.
 */
suspend fun SettingsState.SettingsLogic(actionS: Observable<PolaroidAction>, origin: Screen.SettingsOrigin, regionResolver: RegionResolver, context: Context?, appSharing: AppSharing, linkOpener: LinkOpener, connectedPrinter: PrinterType, feedbackProvider: FeedbackProvider, softwareCredits: SoftwareCredits, legalRepository: LegalRepository, sharedPreferences: SharedPreferences, debugOptionsStore: DebugOptionsStore, installationIdProvider: InstallationIdProvider, authProvider: AuthProvider, permissionHandler: PermissionHandler, messagingTokenProvider: MessagingTokenProvider) {
    val screenS = commonS.screenS
    val settingsScreen = Screen.Settings(origin)
    // Read before the put so the finally block can put it back, even when a nested logic throws or
    // the coroutine is cancelled.
    val previousScreen = screenS.value
    screenS.put(settingsScreen)

    try {
        // The per-app language settings page exists only from API 33 (Tiramisu) on.
        val isAppLanguageVisible = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // Rate and share reuse this flag, so all three rows are hidden together when
        // regionResolver reports China.
        val isNotificationVisible = !regionResolver.isChina()
        val isRateAppVisible = isNotificationVisible
        val isShareVisible = isNotificationVisible
        // Both default to false, so the tools stay hidden until a password has unlocked them on
        // this install.
        val isInspectorToolsVisible = sharedPreferences.getBoolean(INSPECTOR_TOOLS_ENABLED, false)
        val isDeveloperToolsVisible = sharedPreferences.getBoolean(DEVELOPER_TOOLS_ENABLED, false)
        val appVersion = context.getAppVersion()

        isAppLanguageVisibleS.put(isAppLanguageVisible)
        isNotificationVisibleS.put(isNotificationVisible)
        isRateAppVisibleS.put(isRateAppVisible)
        isShareVisibleS.put(isShareVisible)
        isInspectorToolsVisibleS.put(isInspectorToolsVisible)
        isDeveloperToolsVisibleS.put(isDeveloperToolsVisible)
        appVersionS.put(appVersion)
        // Read once on entry; after that only the TurnOnNotifications branch refreshes it.
        notificationsPermissionStatusS.put(permissionHandler.check(PermissionType.NOTIFICATIONS))
        while (true) {
            // awaitFirst suspends until the next action arrives, so each branch runs to
            // completion, including any nested logic, before the next action is taken.
            when (val action = actionS.awaitFirst()) {
                is SettingsAction.SelectLogin -> {
                    // This loop is suspended while the auth flow runs on the same action stream,
                    // and it resumes when that flow returns.
                    authContainerS.AuthContainerLogic(actionS, regionResolver, context, linkOpener, legalRepository)
                }
                is SettingsAction.SelectAppLanguage -> {
                    context?.openAppLanguageSettings()
                }
                is SettingsAction.SelectNotifications -> {
                    // NOT_GRANTED first shows the in-app sheet. Granted and never-ask-again states
                    // can only be changed in system settings. Any other status is ignored.
                    when(notificationsPermissionStatusS.value) {
                        PermissionsStatus.NOT_GRANTED -> turnOnNotificationsShowS.put(true)
                        PermissionsStatus.GRANTED, PermissionsStatus.NEVER_ASK_AGAIN -> context?.openNotificationsSettings()
                        else -> Unit
                    }
                }
                is SettingsAction.SelectRateApp -> {
                    context?.rateApp()
                }
                is SettingsAction.SelectShare -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.SHARE))

                    appSharing.share()
                }
                is SettingsAction.SelectBuyPaper -> {
                    track(EventType.SelectBurgerMenuItem(BurgerMenuAction.BUY_PAPER))

                    // The link depends on the printer type passed in on entry, not on any printer
                    // connected later.
                    val buyPaperLink = connectedPrinter.getBuyPaperLink()
                    linkOpener.open(buyPaperLink, context)
                }
                is SettingsAction.SelectSupport -> {
                    val supportLink = "https://support.example/help"
                    linkOpener.open(supportLink, context)
                }
                is SettingsAction.SelectFeedback -> {
                    // The event is tracked only when feedback can actually be sent.
                    if (feedbackProvider.checkAvailability()) {
                        track(EventType.SelectBurgerMenuItem(BurgerMenuAction.FEEDBACK))
                        feedbackProvider.send()
                    } else {
                        feedbackProvider.showAlternateDialog()
                    }
                }
                is SettingsAction.SelectLegal -> {
                    // Nested like auth: this loop waits until the legal logic returns.
                    legalS.LegalLogic(actionS, regionResolver, context, linkOpener, softwareCredits, legalRepository)
                }
                is SettingsAction.SelectInspectorTools -> {
                    // Suspends until the debug tools logic returns, then the loop continues.
                    openInspectorTools(this, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
                }
                is SettingsAction.SelectDeveloperTools -> {
                    openDeveloperTools(this, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
                }
                is SettingsAction.SelectAppVersion -> {
                    // Repeated taps on the app version open the password dialog for the hidden tools
                    if (isInspectorToolsVisibleS.value == false || isDeveloperToolsVisibleS.value == false) {
                        numberOfAppVersionClicks++
                        if (numberOfAppVersionClicks == REQUIRED_NUMBER_OF_CLICKS) {
                            // Reset so that a later unlock needs another full run of taps.
                            numberOfAppVersionClicks = 0
                            isPasswordDialogVisibleS.put(true)
                            // Clears any error left from an earlier attempt, so the dialog opens
                            // clean.
                            isPasswordDialogErrorS.put(false)
                        }
                    }
                }
                is SettingsAction.PasswordDialogDismiss -> {
                    isPasswordDialogVisibleS.put(false)
                    isPasswordDialogErrorS.put(false)
                }
                is SettingsAction.PasswordDialogSubmit -> {
                    // Any password other than the two fixed strings marks the dialog as an error
                    // and leaves it open.
                    when (action.password) {
                        "INSPECTOR_PASSWORD_PLACEHOLDER" -> {
                            // Stored before the tools open, so the row stays visible on later
                            // visits.
                            sharedPreferences.edit { putBoolean(INSPECTOR_TOOLS_ENABLED, true) }
                            isInspectorToolsVisibleS.put(true)
                            isPasswordDialogVisibleS.put(false)
                            isPasswordDialogErrorS.put(false)
                            openInspectorTools(this, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
                        }
                        "DEVELOPER_PASSWORD_PLACEHOLDER" -> {
                            sharedPreferences.edit { putBoolean(DEVELOPER_TOOLS_ENABLED, true) }
                            isDeveloperToolsVisibleS.put(true)
                            isPasswordDialogVisibleS.put(false)
                            isPasswordDialogErrorS.put(false)
                            openDeveloperTools(this, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
                        }
                        else -> {
                            // The dialog stays open; the next input change clears this flag.
                            isPasswordDialogErrorS.put(true)
                        }
                    }
                }
                is SettingsAction.PasswordDialogInputChanged -> {
                    // Only writes when an error is showing, which avoids a needless emission on
                    // every keystroke.
                    if (isPasswordDialogErrorS.value == true) {
                        isPasswordDialogErrorS.put(false)
                    }
                }
                is SettingsAction.TurnOnNotifications -> {
                    turnOnNotificationsShowS.put(false)
                    // The status is read again after request returns, then both tracked and
                    // stored, so the row's next tap follows the user's answer.
                    permissionHandler.request(PermissionType.NOTIFICATIONS)
                    val status = permissionHandler.check(PermissionType.NOTIFICATIONS)
                    amplitudeTrack(AmplitudeEventType.NotificationSystemDialogAnswered(Screen.Settings(origin), status))
                    notificationsPermissionStatusS.put(status)
                }
                is SettingsAction.DismissNotificationsSheet -> {
                    // Only hides the sheet; the stored permission status is unchanged.
                    turnOnNotificationsShowS.put(false)
                }
                is SettingsAction.Back, CoreAction.Back -> break
                else -> Unit
            }
        }
    } finally {
        // Runs on every exit path, so the caller's screen comes back even on failure.
        screenS.put(previousScreen)
    }
}

/**
 * Opens debug tools in INSPECTOR mode through the state's debugToolsS. It is used both from the
 * settings row and directly after a correct password.
 */
private suspend fun openInspectorTools(state: SettingsState, actionS: Observable<PolaroidAction>, regionResolver: RegionResolver, debugOptionsStore: DebugOptionsStore, context: Context?, installationIdProvider: InstallationIdProvider, authProvider: AuthProvider, messagingTokenProvider: MessagingTokenProvider) {
    state.debugToolsS.DebugToolsLogic(DebugToolsType.INSPECTOR, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
}

/**
 * Same as openInspectorTools but in DEVELOPER mode.
 */
private suspend fun openDeveloperTools(state: SettingsState, actionS: Observable<PolaroidAction>, regionResolver: RegionResolver, debugOptionsStore: DebugOptionsStore, context: Context?, installationIdProvider: InstallationIdProvider, authProvider: AuthProvider, messagingTokenProvider: MessagingTokenProvider) {
    state.debugToolsS.DebugToolsLogic(DebugToolsType.DEVELOPER, actionS, regionResolver, debugOptionsStore, context, installationIdProvider, authProvider, messagingTokenProvider)
}

/**
 * Taps on the app version needed before the password dialog opens.
 */
const val REQUIRED_NUMBER_OF_CLICKS = 10

/**
 * SharedPreferences keys for the unlock flags. Renaming them would hide the tools again for users
 * who had already unlocked them.
 */
const val INSPECTOR_TOOLS_ENABLED = "inspector_tools_enabled"
const val DEVELOPER_TOOLS_ENABLED = "developer_tools_enabled"
