/*
 * Callback that arms a resume check, saves the current permission result, calls openAppSettings on
 * a new PermissionManager and then closes the menu.
 */
package ly.img.editor.core.ui.library.components.section

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import ly.img.editor.core.ui.permissions.PermissionManager

internal class LibrarySystemGalleryOpenSettings(
    private val currentPermission: () -> Boolean,
    private val context: Context,
    private val resumeCheckDelegate: MutableState<Boolean>,
    private val lastPermissionStateDelegate: MutableState<Boolean>,
    private val showMenuDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Both writes happen before openAppSettings, so the saved value is the permission as it
        // stood before that call.
        resumeCheck = true
        lastPermissionState = currentPermission()
        PermissionManager(context).openAppSettings()
        showMenu = false
    }

    /**
     * All three properties write into MutableState holders owned by the caller.
     */
    private var resumeCheck by resumeCheckDelegate
    private var lastPermissionState by lastPermissionStateDelegate
    private var showMenu by showMenuDelegate
}
