/*
 * Declares a sink that receives analytics events and is told the current screen.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.Screen

interface AnalyticsLogger {
    fun analyticsLog(eventType: AnalyticsEvent)

    fun setScreen(screen: Screen)
}
