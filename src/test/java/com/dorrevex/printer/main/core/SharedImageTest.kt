/*
 * Checks that an image shared with ACTION_SEND reaches Preview both when it starts the app and
 * when it arrives later as a new intent. share writes a real JPEG into the cache directory and
 * returns the intent with its file Uri, plus that Uri as a string. The test compares that string
 * against previewedImage().
 */
package com.dorrevex.printer.main.core

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.grantPermissions
import com.dorrevex.printer.launchController
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.previewedImage
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.writeJpeg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File


@RunWith(RobolectricTestRunner::class)
class SharedImageTest {

    /** Another app shares a JPEG it wrote: ACTION_SEND image/jpeg with the file's Uri. */
    private fun share(name: String): Pair<Intent, String> {
        // Each call uses its own file name, so the second check can't pass on the first image.
        val file = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, name)
        writeJpeg(file.outputStream())
        val uri = Uri.fromFile(file)
        // The Uri string is returned next to the intent because it is what previewedImage() should
        // report.
        return Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri) to uri.toString()
    }

    @Test
    fun sharedImageOpensPreviewAtLaunchAndWhileRunning() {
        val (atLaunch, first) = share("shared1.jpg")
        grantPermissions()
        val app = launchController(atLaunch)
        runUntil { previewedImage() == first }
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals(first, previewedImage())

        val (whileRunning, second) = share("shared2.jpg")
        // The running controller gets the second intent through newIntent, with no relaunch.
        app.newIntent(whileRunning)
        runUntil { previewedImage() == second }
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals(second, previewedImage())
    }
}
