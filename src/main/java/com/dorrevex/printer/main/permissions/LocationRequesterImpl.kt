/*
 * Sends the user to the system location settings and reports whether the GPS provider is on. It
 * gets the activity at each call from a function supplied by DI, not from lifecycle callbacks.
 */
package com.dorrevex.printer.main.permissions

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.logic.main.permissions.LocationRequester
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import splitties.systemservices.getSystemService

class LocationRequesterImpl : LocationRequester {

    private val activity: () -> MainActivity? = DI.provideActivity as () -> MainActivity?

    override suspend fun request() {
        // If no activity is available, requireNotNull throws IllegalArgumentException instead of
        // doing nothing.
        requireNotNull(activity()).startActivityAwaitResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_ENABLE_LOCATION)
    }

    override suspend fun check(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so other enabled providers still give false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
}

private const val REQUEST_ENABLE_LOCATION = 1
