/*
 * Holds settings-screen values made by createState, each with its starting value. It also builds
 * nested auth, legal and debug-tools states that share one CommonState.
 */
package com.dorrevex.printer.logic.main.settings

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.auth.AuthContainerState
import com.dorrevex.printer.logic.main.debugtools.DebugToolsState
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.logic.main.settings.legal.LegalState

class SettingsState(override val commonS: CommonState) : BaseState {
    val isAppLanguageVisibleS = createState(true)
    val isNotificationVisibleS = createState(true)
    val isRateAppVisibleS = createState(true)
    val isShareVisibleS = createState(true)
    /**
     * Inspector and developer tool entries start hidden, while the entries above start shown.
     */
    val isInspectorToolsVisibleS = createState(false)
    val isDeveloperToolsVisibleS = createState(false)

    val appVersionS = createState<String>("")

    val authContainerS = AuthContainerState(commonS)

    val legalS = LegalState(commonS)

    val debugToolsS = DebugToolsState(commonS)

    val isPasswordDialogVisibleS = createState(false)
    val isPasswordDialogErrorS = createState(false)

    /**
     * Assumes NOT_GRANTED until another status is set.
     */
    val notificationsPermissionStatusS = createState(PermissionsStatus.NOT_GRANTED)

    val turnOnNotificationsShowS = createState(false)

    /**
     * A plain var, unlike the createState fields around it, starting at zero.
     */
    var numberOfAppVersionClicks = 0
}
