/*
 * Drives the Home toolbar's camera button (toolbar_middle_end_button) in two cases. With CAMERA
 * granted, the test fills the EXTRA_OUTPUT Uri of the ACTION_IMAGE_CAPTURE intent with a JPEG and
 * returns RESULT_OK; that Uri must then show in Preview. With the permission denied for good, a
 * second tap leads to the permissions screen and then to the app's details settings.
 */
package com.dorrevex.printer.main.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.previewedImage
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.startedForResult
import com.dorrevex.printer.writeJpeg
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit creates a new instance for each test method, so every test starts from its own
     * activity at Home.
     */
    private val activity = startAtHome()

    private fun tapCamera() {
        activity.findViewById<View>(R.id.toolbar_middle_end_button)!!.performClick()
    }

    @Test
    fun takenPictureOpensPreview() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tapCamera()
        // The camera app: writes a JPEG to the Uri it was given and returns RESULT_OK.
        val capture = activity.startedForResult()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The app picks where the camera writes. The test takes that Uri and later expects Preview
        // to show exactly that Uri.
        val uri = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        writeJpeg(app.contentResolver.openOutputStream(uri)!!)
        // The result intent is null, so the picture exists only in the file behind the Uri.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)

        runUntil { previewedImage() == uri.toString() }
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals(uri.toString(), previewedImage())
    }

    @Test
    fun permanentlyDeniedPermissionOpensSettings() {
        // The user denies the camera permission and the system won't ask again (Robolectric: no rationale due).
        tapCamera()
        // lastRequestedPermission stays null until the tap has led to a permission request.
        runUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The request must contain CAMERA and nothing else.
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).nextStartedActivity // the system's permission dialog
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))

        // A moment later the user taps again: the camera permission screen; proceeding opens the app's settings screen.
        runUntil(10)
        tapCamera()
        assertEquals(Screen.Permissions, awaitScreen(Screen.Permissions))
        activity.findViewById<View>(R.id.permissions_proceed_button)!!.performClick()
        // Settings opens as a started activity, so the wait ends once one is queued on the
        // application.
        runUntil { shadowOf(app).peekNextStartedActivity() != null }
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data Uri names this app's package, so the settings screen is this app's own details
        // page.
        assertEquals("package:${app.packageName}", settings.dataString)
    }
}
