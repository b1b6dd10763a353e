/*
 * Forwards each analytics call to every provider in list order, so one sender drives all backends
 * at once.
 */
package com.dorrevex.platform.analytics.core

class AnalyticsSenderImpl(
    private val providers: List<AnalyticsSenderProvider>,
) : AnalyticsSender {

    override fun init() {
        providers.forEach { it.init() }
    }

    override fun setCollectionEnabled(enabled: Boolean) {
        providers.forEach { it.setCollectionEnabled(enabled) }
    }

    /**
     * A provider that throws ends the loop, so the providers after it never receive the event.
     */
    override fun send(event: AnalyticsEvent) {
        providers.forEach { it.send(event) }
    }

    override fun setCurrentScreen(event: AnalyticsEvent) {
        providers.forEach { it.setCurrentScreen(event) }
    }

    override fun setUserProperty(userProperty: AnalyticsUserProperty) {
        providers.forEach { it.setUserProperty(userProperty) }
    }
}
