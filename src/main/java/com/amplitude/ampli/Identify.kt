package com.amplitude.ampli

/**
 * User properties; notification_enabled is logged as its string value, e.g. ENABLED becomes
 * "enabled".
 */
class Identify(registered: Boolean, notification_enabled: NotificationEnabled) {
    val properties: Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        put("registered", registered)
        put("notification_enabled", notification_enabled.value)
    }

    enum class NotificationEnabled(val value: String) {
        ENABLED("enabled"),
        DISABLED("disabled"),
    }
}
