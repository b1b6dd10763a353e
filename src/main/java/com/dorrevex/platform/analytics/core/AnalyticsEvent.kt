/*
 * Describes an analytics event as a name plus a map of non-null parameter values.
 */
package com.dorrevex.platform.analytics.core

interface AnalyticsEvent {
    val name: String
    val params: Map<String, Any>
}
