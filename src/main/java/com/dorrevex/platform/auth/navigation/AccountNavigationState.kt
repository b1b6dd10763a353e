/*
 * Account outcomes reported to the host through the navigator's callback.
 */
package com.dorrevex.platform.auth.navigation

enum class AccountNavigationState {
    SETTINGS,
    CLOSE
}
