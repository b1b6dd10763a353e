/*
 * Stands in for analytics by remembering the last screen passed to setScreen and printing each
 * logged event alongside it to standard output.
 */
package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.AnalyticsEvent
import com.dorrevex.printer.logic.main.analytics.AnalyticsLogger

class FakeAnalyticsLogger : AnalyticsLogger {

    var currentScreen: Screen = Screen.Splash

    override fun setScreen(screen: Screen) {
        this.currentScreen = screen
    }

    override fun analyticsLog(eventType: AnalyticsEvent) {
        println("P1  : event = $eventType at $currentScreen")
    }
}
