package com.dorrevex.printer.main.core

import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.launchApp
import com.dorrevex.printer.logic.main.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsWithSplashThenAsksForPermissions() {
        val screens = mutableListOf<Screen>()
        DI.provideMainModel().state.commonS.screenS.subscribe { screens += it }
        val activity = launchApp()

        // The splash animation plays to its end; the storage permission isn't granted yet.
        assertEquals(Screen.Permissions, awaitScreen(Screen.Permissions))
        assertEquals(listOf(Screen.Splash, Screen.Permissions), screens.distinct())
        assertNotNull(activity.findViewById(R.id.permissions_proceed_button))
    }
}
