/*
 * Turns permission checks and requests for the five PermissionType values into PermissionsStatus
 * results, working against the activity returned by DI.provideActivity(). check combines three
 * inputs: the current grant state, the activity's rationale flag and a per-permission "requested
 * before" flag kept in PermissionsRepository. request sets that flag before asking through Peko,
 * so a later check can tell a first-time denial from a permanent one. Every public method needs a
 * MainActivity from DI; without one, checkNotNull or requireNotNull throws. openPermissionSettings
 * opens the app's system details screen and suspends until the user comes back from it.
 */
package com.dorrevex.printer.main.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.markodevcic.peko.Peko
import com.markodevcic.peko.PermissionResult
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionType
import com.dorrevex.printer.logic.main.permissions.PermissionsRepository
import com.dorrevex.printer.logic.main.permissions.PermissionsStatus
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

class PermissionHandlerImpl(
    private val repository: PermissionsRepository
) : PermissionHandler {

    /**
     * A non-null activity that is not a MainActivity makes this cast throw ClassCastException
     * instead of returning null.
     */
    private fun getActivity(): MainActivity? = DI.provideActivity() as MainActivity?

    // A permission that was requested before and needs no rationale has been denied for good.
    override suspend fun check(permission: PermissionType): PermissionsStatus {
        // Example for READ_EXTERNAL_STORAGE. If it was never requested, the flag is false, so the
        // result is NOT_GRANTED. After one denial the rationale flag is true, so the result is
        // still NOT_GRANTED. Once the rationale flag is false and the repository flag is true, the
        // result is NEVER_ASK_AGAIN.
        return when (permission) {
            PermissionType.READ_EXTERNAL_STORAGE ->
                when {
                    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> {
                        PermissionsStatus.GRANTED
                    }
                    // The repository flag is needed because before the first request the rationale
                    // is also false. Without it, a permission that was never asked for would read
                    // as NEVER_ASK_AGAIN.
                    showRationale(permission) || !repository.readPermissionSelected -> {
                        PermissionsStatus.NOT_GRANTED
                    }
                    else -> {
                        PermissionsStatus.NEVER_ASK_AGAIN
                    }
                }

            PermissionType.WRITE_EXTERNAL_STORAGE ->
                when {
                    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> {
                        PermissionsStatus.GRANTED
                    }
                    showRationale(permission) || !repository.writePermissionSelected -> {
                        PermissionsStatus.NOT_GRANTED
                    }
                    else -> {
                        PermissionsStatus.NEVER_ASK_AGAIN
                    }
                }

            PermissionType.ACCESS_FINE_LOCATION ->
                when {
                    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> {
                        PermissionsStatus.GRANTED
                    }
                    showRationale(permission) || !repository.locationPermissionSelected -> {
                        PermissionsStatus.NOT_GRANTED
                    }
                    else -> {
                        PermissionsStatus.NEVER_ASK_AGAIN
                    }
                }

            PermissionType.CAMERA ->
                when {
                    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED -> {
                        PermissionsStatus.GRANTED
                    }
                    showRationale(permission) || !repository.cameraPermissionSelected -> {
                        PermissionsStatus.NOT_GRANTED
                    }
                    else -> {
                        PermissionsStatus.NEVER_ASK_AGAIN
                    }
                }

            // No stored flag for this one, so a denial always counts as requestable again.
            PermissionType.NOTIFICATIONS ->
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) PermissionsStatus.GRANTED else PermissionsStatus.NOT_GRANTED
        }
    }

    override suspend fun request(permission: PermissionType) : PermissionsStatus {
        // The repository flag is stored before the dialog and whatever the outcome, even on a
        // grant. POST_NOTIFICATIONS matches no branch here, so requesting NOTIFICATIONS records
        // nothing.
        when (permission.getAsAndroidPermission()) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                repository.readPermissionSelected = true
            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                repository.writePermissionSelected = true
            }
            Manifest.permission.ACCESS_FINE_LOCATION -> {
                repository.locationPermissionSelected = true
            }
            Manifest.permission.CAMERA -> {
                repository.cameraPermissionSelected = true
            }
        }

        // Peko's two soft denials, NeedsRationale and JustDenied, both become NOT_GRANTED. Only
        // DeniedPermanently maps to NEVER_ASK_AGAIN.
        return when (Peko.requestPermissionsAsync(checkNotNull(getActivity()), permission.getAsAndroidPermission())) {
            is PermissionResult.Granted -> PermissionsStatus.GRANTED
            is PermissionResult.Denied.NeedsRationale -> PermissionsStatus.NOT_GRANTED
            is PermissionResult.Denied.DeniedPermanently -> PermissionsStatus.NEVER_ASK_AGAIN
            is PermissionResult.Denied.JustDenied -> PermissionsStatus.NOT_GRANTED
        }
    }


    override suspend fun openPermissionSettings() {
        // The activity is the receiver here because startActivityAwaitResult is called on it.
        with(checkNotNull(getActivity())) {
            val packageName: String = getActivity()?.applicationContext?.packageName.toString()
            // The "package:" scheme plus the app's package name is the data URI that
            // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick which app's settings screen to
            // show.
            val uri = Uri.parse("package:$packageName")
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)

            // Suspends the caller until the settings activity finishes. Callers can then run check
            // again to see what the user changed.
            startActivityAwaitResult(intent)
        }
    }

    /**
     * The permission is checked against the activity's base context; requireNotNull throws
     * IllegalArgumentException when there is no activity.
     */
    private fun checkSelfPermission(permission: PermissionType): Int =
        ContextCompat.checkSelfPermission(requireNotNull(getActivity()?.baseContext), permission.getAsAndroidPermission())

    private fun showRationale(permission: PermissionType): Boolean =
        checkNotNull(getActivity()).shouldShowRequestPermissionRationale(permission.getAsAndroidPermission())
}

/**
 * The when is exhaustive, so adding a PermissionType value fails to compile until it is mapped
 * here. NOTIFICATIONS maps to POST_NOTIFICATIONS.
 */
private fun PermissionType.getAsAndroidPermission(): String {
    return when(this) {
        PermissionType.READ_EXTERNAL_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
        PermissionType.WRITE_EXTERNAL_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
        PermissionType.ACCESS_FINE_LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
        PermissionType.CAMERA -> Manifest.permission.CAMERA
        PermissionType.NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
    }
}
