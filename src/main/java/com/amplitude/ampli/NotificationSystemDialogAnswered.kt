/*
 * Defines an analytics event that records the answer to the notification permission dialog and the
 * onboarding screen it was shown on. Both properties are always set.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class NotificationSystemDialogAnswered(onboardingScreen: OnboardingScreen, permission: Permission) : BaseEvent() {
    init {
        eventType = "NotificationSystemDialogAnswered"
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            // Each enum is sent as its lowercase code, not its name, so HOME_SCREEN becomes
            // home_screen.
            put("onboarding_screen", onboardingScreen.value)
            put("permission", permission.value)
        }
    }
    enum class OnboardingScreen(val value: String) {
        SETTINGS("settings"),
        HOME_SCREEN("home_screen"),
        TEMPLATES("templates"),
    }
    enum class Permission(val value: String) {
        ALLOW("allow"),
        DONT_ALLOW("dont_allow"),
    }
}
