// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) PermissionManager: only what the first commit's files call.
package ly.img.editor.core.ui.permissions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat

class PermissionManager(private val context: Context) {
    /** Opens this app's page in the system settings, where the user can grant permissions. */
    fun openAppSettings() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    companion object {
        fun hasAnyPermission(context: Context, permissions: Array<String>): Boolean = permissions.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
