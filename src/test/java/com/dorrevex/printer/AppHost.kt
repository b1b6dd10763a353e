package com.dorrevex.printer

import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The host's part of a start: Android launches the launcher activity and its window manager shows
 * the window (Robolectric leaves the window hidden, which would keep animations from playing).
 */
fun launchApp(): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        it.window.decorView.viewRootImpl.dispatchAppVisibility(true)
    }

fun currentScreen(): Screen? = DI.provideMainModel().state.commonS.screenS.value

/**
 * Lets the main looper run, with real time for the app's background threads, until the activity
 * shows the screen (or about ten seconds have passed); returns the screen then shown.
 */
fun awaitScreen(screen: Screen): Screen? {
    repeat(100) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val shown = DI.provideActivity()?.supportFragmentManager?.findFragmentByTag(screen.name)?.isResumed == true
        if (shown && currentScreen() == screen) return screen
        Thread.sleep(50)
    }
    return currentScreen()
}
