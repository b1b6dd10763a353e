/*
 * Covers the app's start: the splash, then the permissions screen, and the proceed button's
 * permission requests leading on to Photos. The first test records every screen the main model's
 * screen stream emits. The second answers each runtime permission request by hand through
 * Robolectric's shadows, as the system dialog would.
 */
package com.dorrevex.printer.main.core

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.currentScreen
import com.dorrevex.printer.launchApp
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.logic.main.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsWithSplashThenAsksForPermissions() {
        val screens = mutableListOf<Screen>()
        // The subscription is made before launchApp so that the list can hold the screens from the
        // very start, Splash included.
        DI.provideMainModel().state.commonS.screenS.subscribe { screens += it }
        val activity = launchApp()

        // The splash animation plays to its end; the storage permission isn't granted yet.
        assertEquals(Screen.Permissions, awaitScreen(Screen.Permissions))
        // distinct() drops repeated emissions, so the check is on the order of screens and not on
        // how often each one was emitted.
        assertEquals(listOf(Screen.Splash, Screen.Permissions), screens.distinct())
        assertNotNull(activity.findViewById(R.id.permissions_proceed_button))
    }

    @Test
    fun proceedAsksForWriteWhenReadWasGrantedBefore() {
        val app = RuntimeEnvironment.getApplication()
        // Read is granted before launch, so pressing proceed must still lead to requests for the
        // remaining permissions.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        val activity = launchApp()
        assertEquals(Screen.Permissions, awaitScreen(Screen.Permissions))
        activity.findViewById<View>(R.id.permissions_proceed_button)!!.performClick()

        // The user allows each permission the app asks for.
        var answered: Any? = null
        runUntil(200) {
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                answered = request
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                // Reading nextStartedActivity takes the permission dialog's intent off the queue
                // of started activities.
                shadowOf(app).nextStartedActivity // the system's permission dialog
                // Every requested permission is reported as granted, with one PERMISSION_GRANTED
                // per entry.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PERMISSION_GRANTED })
            }
            // The block's result decides when the wait ends: once Photos is the current screen.
            currentScreen() == Screen.Photos
        }
        assertEquals(Screen.Photos, awaitScreen(Screen.Photos))
    }
}
