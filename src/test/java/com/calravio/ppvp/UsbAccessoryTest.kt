/*
 * Checks with Robolectric that a USB accessory attach reaches the app. It finds the app's one
 * activity for ACCESSORY_ATTACHED and reads the manufacturer attributes from its XML filter
 * meta-data, which must include P2PService.manufacturer. It then starts AccessoryHandler with that
 * intent and follows the activity it starts, which must be an alias of MainActivity, to the
 * Permissions screen.
 */
package com.calravio.ppvp

import android.content.Intent
import android.hardware.usb.UsbManager
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.handlerOf
import com.dorrevex.printer.launchController
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.xmlpull.v1.XmlPullParser

/** Android starts the printer SDK's accessory handler when the printer is attached over USB. */
@RunWith(RobolectricTestRunner::class)
class UsbAccessoryTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun anAttachedPrinterBringsTheAppUpOnItsLauncher() {
        val intent = Intent(UsbManager.ACTION_USB_ACCESSORY_ATTACHED)
        val handler = handlerOf(intent)
        // Android starts it only for the accessories its filter names, the printer's maker among them.
        val filter = handler.loadXmlMetaData(app.packageManager, UsbManager.ACTION_USB_ACCESSORY_ATTACHED)!!
        // Walks the parser to END_DOCUMENT and keeps each start tag's manufacturer attribute; tags
        // without one give null and are dropped.
        val makers = generateSequence { filter.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .mapNotNull { if (it == XmlPullParser.START_TAG) filter.getAttributeValue(null, "manufacturer") else null }.toList()
        assertEquals(true, P2PService.manufacturer in makers)

        val accessoryHandler = Robolectric.buildActivity(AccessoryHandler::class.java, intent.setClassName(app, handler.name)).setup().get()
        // Runs the work the handler posted, so its started activity is recorded before it is read.
        ShadowLooper.idleMainLooper()
        val started = shadowOf(accessoryHandler).nextStartedActivity
        // targetActivity is set only for an activity-alias, so this requires the started component
        // to be an alias whose target is MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.targetActivity)
        launchController(started)
        assertEquals(Screen.Permissions, awaitScreen(Screen.Permissions))
    }
}
