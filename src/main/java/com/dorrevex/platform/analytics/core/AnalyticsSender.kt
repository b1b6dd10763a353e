/*
 * Contract for analytics calls covering setup, collection toggling, events, screen views and user
 * properties.
 */
package com.dorrevex.platform.analytics.core

interface AnalyticsSender {
    fun init()
    fun setCollectionEnabled(enabled: Boolean)
    fun send(event: AnalyticsEvent)
    fun setCurrentScreen(event: AnalyticsEvent)
    fun setUserProperty(userProperty: AnalyticsUserProperty)
}
