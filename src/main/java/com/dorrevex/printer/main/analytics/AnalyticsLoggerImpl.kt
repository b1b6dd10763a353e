/*
 * Forwards analytics to Firebase. setScreen reports the current screen only when DI supplies an
 * activity, and analyticsLog sends only EventType events, using the getName and getBundle
 * extensions to build the event name and its parameters.
 */
package com.dorrevex.printer.main.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.analytics.AnalyticsEvent
import com.dorrevex.printer.logic.main.analytics.AnalyticsLogger
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

class AnalyticsLoggerImpl(
    private val analytics: FirebaseAnalytics,
) : AnalyticsLogger {

    override fun setScreen(screen: Screen) {
        (DI.provideActivity() as MainActivity?)?.let {
            analytics.setCurrentScreen(it, screen.name, screen.name)
        }
    }


    override fun analyticsLog(eventType: AnalyticsEvent) {
        // Only the running program's events go to Firebase.
        if (eventType !is EventType) return
        analytics.logEvent(eventType.getName(), eventType.getBundle())
    }
}
