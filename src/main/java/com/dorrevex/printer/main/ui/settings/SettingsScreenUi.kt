/*
 * Links the settings part of MainState to the settings UI. Each settings stream is subscribed
 * until untilS emits, and every value it emits is written into the matching Compose MutableState
 * on the UI. User actions flow the other way, out through actionS, which exposes the UI's relay.
 * Calling bindToStateUntil again with a new untilS adds a new set of subscriptions.
 */
package com.dorrevex.printer.main.ui.settings

import android.content.Context
import com.dorrevex.platform.auth.domain.LoginStatus
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class SettingsScreenUi(ctx: Context) : FragmentScreenUi<SettingsUi>(SettingsUiImpl(ctx)) {

    /**
     * Actions the UI publishes on its relay are passed on as this screen's actions without change.
     */
    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        val settingsS = state.settingsS
        // The login entry shows only for LoggedOut; any other LoginStatus hides it.
        settingsS.commonS.loginStatusS.subscribeUntil(untilS) { loginStatus ->
            ui.isLoginVisible.value = loginStatus is LoginStatus.LoggedOut
        }
        settingsS.isAppLanguageVisibleS.subscribeUntil(untilS) { ui.isAppLanguageVisible.value = it }
        settingsS.isNotificationVisibleS.subscribeUntil(untilS) { ui.isNotificationVisible.value = it }
        settingsS.isRateAppVisibleS.subscribeUntil(untilS) { ui.isRateAppVisible.value = it }
        settingsS.isShareVisibleS.subscribeUntil(untilS) { ui.isShareVisible.value = it }
        settingsS.isInspectorToolsVisibleS.subscribeUntil(untilS) { ui.isInspectorToolsVisible.value = it }
        settingsS.isDeveloperToolsVisibleS.subscribeUntil(untilS) { ui.isDeveloperToolsVisible.value = it }
        settingsS.appVersionS.subscribeUntil(untilS) { ui.appVersion.value = it }
        settingsS.isPasswordDialogVisibleS.subscribeUntil(untilS) { ui.isPasswordDialogVisible.value = it }
        settingsS.isPasswordDialogErrorS.subscribeUntil(untilS) { ui.isPasswordDialogError.value = it }
        // GRANTED and NEVER_ASK_AGAIN map to true, and NOT_GRANTED and DEFAULT map to false. For
        // example, NEVER_ASK_AGAIN sets notificationShouldShowSystemSettings to true. The when has
        // no else, so adding a PermissionsStatus value breaks compilation until it is mapped here.
        settingsS.notificationsPermissionStatusS.subscribeUntil(untilS) { ui.notificationShouldShowSystemSettings.value = when (it) {
            PermissionsStatus.GRANTED -> true
            PermissionsStatus.NOT_GRANTED -> false
            PermissionsStatus.NEVER_ASK_AGAIN -> true
            PermissionsStatus.DEFAULT -> false
        }
        }
        settingsS.turnOnNotificationsShowS.subscribeUntil(untilS) { ui.showTurnOnNotifications.value = it }

    }
}
