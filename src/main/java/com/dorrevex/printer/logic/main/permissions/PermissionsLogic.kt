/*
 * Runs the permission flow as a suspending function that returns when the app may continue. It
 * first checks storage and location, and returns at once if storage is granted and location is not
 * NOT_GRANTED. Otherwise it shows the permissions screen, publishes an initial PermissionData to
 * state.dataS, then awaits actions. Each Proceed re-checks statuses, opens settings or requests
 * permissions, and publishes the outcome. The function returns once read and write storage are
 * both granted.
 */
package com.dorrevex.printer.logic.main.permissions

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.navigate
import com.dorrevex.printer.logic.main.permissions.PermissionType.ACCESS_FINE_LOCATION
import com.dorrevex.printer.logic.main.permissions.PermissionType.READ_EXTERNAL_STORAGE
import com.dorrevex.printer.logic.main.permissions.PermissionType.WRITE_EXTERNAL_STORAGE
import io.reactivex.Observable
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.awaitFirst

/**
 * Wait in milliseconds before returning after storage is granted.
 */
private const val PERMISSION_GRANTED_DELAY = 500L

/**
 * delay defaults to the coroutines delay, and callers can pass a replacement.
 */
suspend fun PermissionsLogic(
    state: PermissionsState,
    actionS: Observable<MainAction>,
    handler: PermissionHandler,
    finisher: ActivityFinisher,
    delay: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }
) {
    val hasStoragePermission = handler.check(READ_EXTERNAL_STORAGE)
    val hasLocationPermission = handler.check(ACCESS_FINE_LOCATION)

    // Location NEVER_ASK_AGAIN passes this check: storage GRANTED with location NEVER_ASK_AGAIN
    // returns without showing the screen.
    if (hasStoragePermission == PermissionsStatus.GRANTED &&
        hasLocationPermission != PermissionsStatus.NOT_GRANTED
    ) return

    state.navigate(Screen.Permissions)
    // Storage status is matched first; the location branch is reached when storage is GRANTED,
    // because the check above has then already failed on location.
    state.dataS put when {
        hasStoragePermission == PermissionsStatus.NEVER_ASK_AGAIN -> {
            PermissionData.Storage(status = PermissionsStatus.NEVER_ASK_AGAIN)
        }
        hasStoragePermission == PermissionsStatus.NOT_GRANTED -> {
            PermissionData.Storage(status = PermissionsStatus.DEFAULT)
        }
        hasLocationPermission == PermissionsStatus.NOT_GRANTED -> {
            PermissionData.Location(status = PermissionsStatus.DEFAULT)
        }
        else -> {
            PermissionData.Storage(status = PermissionsStatus.DEFAULT)
        }
    }

    // Keep handling actions until storage permissions end up granted
    while (true) {
        // Any action other than Proceed or Back is ignored, and the loop waits for the next one.
        when (actionS.awaitFirst()) {
            is PermissionsAction.Proceed -> {
                val readStoragePermission = handler.check(READ_EXTERNAL_STORAGE)
                val writeStoragePermission = handler.check(WRITE_EXTERNAL_STORAGE)
                val completePermission = handler.check(ACCESS_FINE_LOCATION)

                if (readStoragePermission == PermissionsStatus.GRANTED &&
                    writeStoragePermission == PermissionsStatus.GRANTED &&
                    completePermission == PermissionsStatus.GRANTED
                ) return

                if (readStoragePermission == PermissionsStatus.NEVER_ASK_AGAIN) {
                    handler.openPermissionSettings()
                    // The status is read again after settings are opened, so the screen shows
                    // whatever the user chose there.
                    state.dataS put PermissionData.Storage(status = handler.check(READ_EXTERNAL_STORAGE))
                }
                if (readStoragePermission == PermissionsStatus.NOT_GRANTED) {
                    val storagePermission = handler.request(READ_EXTERNAL_STORAGE)
                    // Write storage is requested only after read storage is granted.
                    if (storagePermission == PermissionsStatus.GRANTED) handler.request(WRITE_EXTERNAL_STORAGE)
                    state.dataS put PermissionData.Storage(status = storagePermission)
                }
                if (readStoragePermission == PermissionsStatus.GRANTED &&
                    writeStoragePermission == PermissionsStatus.NOT_GRANTED
                ) handler.request(WRITE_EXTERNAL_STORAGE)
                if (completePermission == PermissionsStatus.NOT_GRANTED) {
                    val locationPermission = handler.request(ACCESS_FINE_LOCATION)
                    state.dataS put PermissionData.Location(status = locationPermission)
                }

                val grantedRead = handler.check(READ_EXTERNAL_STORAGE)
                val grantedWrite = handler.check(WRITE_EXTERNAL_STORAGE)
                // Only storage decides the exit, so a denied location still lets the flow return.
                if (grantedRead == PermissionsStatus.GRANTED &&
                    grantedWrite == PermissionsStatus.GRANTED
                ) {
                    delay(PERMISSION_GRANTED_DELAY)
                    return
                }
            }
            is Back -> finisher.finish()
        }
    }
}
