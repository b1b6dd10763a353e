/*
 * Lists the settings screen's user actions as PolaroidAction cases. Every case except
 * PasswordDialogSubmit is a data-free singleton, so handlers can match it by identity.
 */
package com.dorrevex.printer.logic.main.settings

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class SettingsAction : PolaroidAction {
    object SelectShare : SettingsAction()
    object SelectRateApp : SettingsAction()
    object SelectSupport : SettingsAction()
    object SelectBuyPaper : SettingsAction()
    object SelectFeedback : SettingsAction()
    object SelectLegal : SettingsAction()
    object SelectLogin : SettingsAction()
    object SelectAppLanguage : SettingsAction()
    object SelectNotifications : SettingsAction()
    object TurnOnNotifications : SettingsAction()
    object DismissNotificationsSheet : SettingsAction()

    object SelectInspectorTools : SettingsAction()
    object SelectDeveloperTools : SettingsAction()

    object SelectAppVersion : SettingsAction()
    object Back : SettingsAction()

    /**
     * Carries no text, so any new input is not passed along with this action.
     */
    object PasswordDialogInputChanged : SettingsAction()
    object PasswordDialogDismiss : SettingsAction()

    /**
     * The only case with a payload; as a data class, two submits with the same password compare
     * equal.
     */
    data class PasswordDialogSubmit(
        val password: String
    ) : SettingsAction()
}
