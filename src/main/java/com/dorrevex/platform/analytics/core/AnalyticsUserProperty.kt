/*
 * A user property as a name and a string value, set through AnalyticsSender.
 */
package com.dorrevex.platform.analytics.core

interface AnalyticsUserProperty {
    val name: String
    val value: String
}
