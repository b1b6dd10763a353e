/*
 * Builds the app's state tree around one CommonState handed to most sub-states, so screen,
 * progress, title and login status are shared. The helpers below create BehaviorRelays seeded with
 * a default, and navigate writes a Screen to the shared screen relay via put.
 */
package com.dorrevex.printer.logic.main

import com.dorrevex.printer.logic.main.settings.SettingsState
import com.dorrevex.printer.logic.main.home.HomeState
import com.dorrevex.printer.logic.main.menu.MenuState
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalState
import com.dorrevex.printer.logic.main.permissions.PermissionsState
import com.dorrevex.printer.logic.main.root.RootState
import com.dorrevex.printer.logic.main.splash.SplashState
import com.dorrevex.printer.logic.main.status.PrinterStatusState
import com.dorrevex.printer.logic.main.tabs.Tab
import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.put

class MainState : BaseState {

    override val commonS = CommonState()

    internal val tabS = createState(Tab.PHOTOS)

    internal val printerStatusS = PrinterStatusState()

    internal val splashS = SplashState(commonS)

    internal val permissionS = PermissionsState(commonS)

    /**
     * Declared after permissionS because Kotlin runs initialisers in order, and moving it above
     * would pass a null permissionS.
     */
    internal val homeS = HomeState(commonS, permissionS)

    internal val menuS = MenuState(commonS)

    val rootS = RootState(commonS, permissionS, printerStatusS)

    /**
     * False until Amplitude is initialised.
     */
    val amplitudeEnabledS = createState(false)

    val onboardingLegalS = OnboardingLegalState(commonS)

    val settingsS = SettingsState(commonS)

    override fun clearState() {
        super.clearState()
    }
}

fun BaseState.navigate(screen: Screen) {
    commonS.screenS.put(screen)
}

/**
 * A String argument picks this overload over the generic one, so createState("x") yields a
 * CharSequence relay rather than a String relay.
 */
fun createState(value: String) = BehaviorRelay.createDefault<CharSequence>(value)

fun <T> createState(value: T) = BehaviorRelay.createDefault<T>(value)
