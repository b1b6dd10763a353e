/*
 * Builds the settings screen as a Compose view and connects it to an Rx action stream. Observable
 * state fields hold what the screen shows, and setting any of their values recomposes
 * SettingsScreen with the new data. Each callback passed to SettingsScreen turns a user
 * interaction into a SettingsAction and pushes it into actionRelay, so a consumer subscribes to
 * the relay instead of wiring callbacks. The view is built once in init and exposed as root.
 */
package com.dorrevex.printer.main.ui.settings

import android.content.Context
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.settings.SettingsAction

class SettingsUiImpl(
    override val ctx: Context,
) : SettingsUi {
    /**
     * PublishRelay delivers only to subscribers present when a value is accepted and never
     * terminates, so clicks made before anyone subscribes are lost.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    /**
     * Declared without an initializer; the constructor's init block must assign it exactly once.
     */
    override val root: View
    /**
     * By default the login, language, notification, rate and share rows are shown, while the
     * inspector and developer tools, the password dialog and the notifications prompt start
     * hidden.
     */
    override val isLoginVisible = mutableStateOf(true)
    override val isAppLanguageVisible = mutableStateOf(true)
    override val isNotificationVisible = mutableStateOf(true)
    override val isRateAppVisible = mutableStateOf(true)
    override val isShareVisible = mutableStateOf(true)
    override val isInspectorToolsVisible = mutableStateOf(false)
    override val isDeveloperToolsVisible = mutableStateOf(false)
    /**
     * Stays empty until another component writes a version string.
     */
    override val appVersion = mutableStateOf("")
    override val isPasswordDialogVisible = mutableStateOf(false)
    override val isPasswordDialogError = mutableStateOf(false)
    override val notificationShouldShowSystemSettings = mutableStateOf(false)
    override val showTurnOnNotifications = mutableStateOf(false)

    init {
        // A ComposeView only composes once it is attached to a window, so these values are first
        // read when the view is shown, not here.
        val setContent = ComposeView(ctx).apply {
            setContent {
                // Every state is read through .value inside the composition, which subscribes it,
                // so a later write from outside triggers recomposition.
                SpectrumTheme {
                    // Only the submit action carries the entered password; the input-changed
                    // action sends no text.
                    SettingsScreen(
                        isLoginVisible = isLoginVisible.value,
                        isAppLanguageVisible = isAppLanguageVisible.value,
                        isNotificationVisible = isNotificationVisible.value,
                        isRateAppVisible = isRateAppVisible.value,
                        isShareVisible = isShareVisible.value,
                        isInspectorToolsVisible = isInspectorToolsVisible.value,
                        isDeveloperToolsVisible = isDeveloperToolsVisible.value,
                        appVersion = appVersion.value,
                        isPasswordDialogVisible = isPasswordDialogVisible.value,
                        isPasswordDialogError = isPasswordDialogError.value,
                        notificationShouldShowSystemSettings = notificationShouldShowSystemSettings.value,
                        showTurnOnNotifications = showTurnOnNotifications.value,
                        onLoginClick = { actionRelay.accept(SettingsAction.SelectLogin) },
                        onAppLanguageClick = { actionRelay.accept(SettingsAction.SelectAppLanguage) },
                        onNotificationClick = { actionRelay.accept(SettingsAction.SelectNotifications) },
                        onRateAppClick = { actionRelay.accept(SettingsAction.SelectRateApp) },
                        onShareClick = { actionRelay.accept(SettingsAction.SelectShare) },
                        onBuyPaperClick = { actionRelay.accept(SettingsAction.SelectBuyPaper) },
                        onSupportClick = { actionRelay.accept(SettingsAction.SelectSupport) },
                        onFeedbackClick = { actionRelay.accept(SettingsAction.SelectFeedback) },
                        onLegalClick = { actionRelay.accept(SettingsAction.SelectLegal) },
                        onInspectorToolsClick = { actionRelay.accept(SettingsAction.SelectInspectorTools) },
                        onDeveloperToolsClick = { actionRelay.accept(SettingsAction.SelectDeveloperTools) },
                        onAppVersionClick = { actionRelay.accept(SettingsAction.SelectAppVersion) },
                        onPasswordDialogDismiss = {
                            actionRelay.accept(SettingsAction.PasswordDialogDismiss)
                        },
                        onPasswordDialogSubmit = { password: String ->
                            actionRelay.accept(SettingsAction.PasswordDialogSubmit(password))
                        },
                        onPasswordDialogInputChanged = {
                            actionRelay.accept(SettingsAction.PasswordDialogInputChanged)
                        },
                        onTurnOnNotifications = {
                            actionRelay.accept(SettingsAction.TurnOnNotifications)
                        },
                        onDismissNotificationsSheet = {
                            actionRelay.accept(SettingsAction.DismissNotificationsSheet)
                        },
                    )
                }
            }
        }

        // Exposed only after its content is set, so any view that receives root already has the
        // screen installed.
        root = setContent
    }
}
