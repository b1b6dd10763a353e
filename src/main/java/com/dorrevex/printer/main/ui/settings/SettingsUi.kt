/*
 * Defines the shared surface between SettingsScreenUi and the settings view. Holds one
 * MutableState per flag or value, which the screen writes from state streams and the view reads,
 * plus a relay that carries user actions outward.
 */
package com.dorrevex.printer.main.ui.settings

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

interface SettingsUi : Ui {
    /**
     * A PublishRelay keeps no value, so actions published before anything subscribes to actionS
     * are lost.
     */
    val actionRelay: PublishRelay<PolaroidAction>
    val isLoginVisible: MutableState<Boolean>
    val isAppLanguageVisible: MutableState<Boolean>
    val isNotificationVisible: MutableState<Boolean>
    val isRateAppVisible: MutableState<Boolean>
    val isShareVisible: MutableState<Boolean>
    val isInspectorToolsVisible: MutableState<Boolean>
    val isDeveloperToolsVisible: MutableState<Boolean>
    val appVersion: MutableState<String>
    val isPasswordDialogVisible: MutableState<Boolean>
    val isPasswordDialogError: MutableState<Boolean>
    val notificationShouldShowSystemSettings: MutableState<Boolean>
    val showTurnOnNotifications: MutableState<Boolean>
}
