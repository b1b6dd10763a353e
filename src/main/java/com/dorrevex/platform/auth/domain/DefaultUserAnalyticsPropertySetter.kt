/*
 * Analytics property setter that ignores every call.
 */
package com.dorrevex.platform.auth.domain

class DefaultUserAnalyticsPropertySetter : UserAnalyticsPropertySetter {
    override fun setUserProperty(
        userId: String?,
        isMember: Boolean,
    ) {
        // No-op
    }
}
