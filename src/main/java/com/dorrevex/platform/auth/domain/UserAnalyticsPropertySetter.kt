/*
 * Contract for recording whether a user, possibly null, is a member.
 */
package com.dorrevex.platform.auth.domain

interface UserAnalyticsPropertySetter {
    fun setUserProperty(userId: String?, isMember: Boolean)
}
