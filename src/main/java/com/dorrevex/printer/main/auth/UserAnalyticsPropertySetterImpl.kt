/*
 * Identifies the user to the Amplitude logger with their id, their membership flag and whether
 * notification permission is currently granted.
 */
package com.dorrevex.printer.main.auth

import com.dorrevex.platform.auth.domain.UserAnalyticsPropertySetter
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.main.analytics.AmplitudeAnalyticsLoggerImpl
import kotlinx.coroutines.runBlocking

internal class UserAnalyticsPropertySetterImpl(
    private val amplitudeAnalyticsLogger: AmplitudeAnalyticsLoggerImpl,
    private val permissionHandler: PermissionHandler
) : UserAnalyticsPropertySetter {

    override fun setUserProperty(userId: String?, isMember: Boolean) {
        // The interface method isn't suspend, so runBlocking holds the calling thread until the
        // suspend permission check returns.
        val isNotificationsGranted = runBlocking { permissionHandler.check(PermissionType.NOTIFICATIONS) }
        amplitudeAnalyticsLogger.identifyUser(userId, isMember, isNotificationsGranted)
    }
}
