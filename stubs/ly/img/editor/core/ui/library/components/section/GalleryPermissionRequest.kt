// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library gallery permission request: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.section

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import ly.img.editor.core.library.data.SystemGalleryPermission

/**
 * Asks for the gallery permissions of the given MIME types; when they are denied, [dialogs] offers
 * the app's settings.
 */
class GalleryPermissionRequest(
    val requestPermission: () -> Unit,
    val dialogs: @Composable () -> Unit,
)

@Composable
fun rememberGalleryPermissionRequest(
    mimeTypeFilters: List<String>,
    onPermissionGranted: () -> Unit,
): GalleryPermissionRequest {
    val context = LocalContext.current
    val showDenied: MutableState<Boolean> = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.any { it }) onPermissionGranted() else showDenied.value = true
    }
    return remember(mimeTypeFilters, onPermissionGranted, launcher) {
        GalleryPermissionRequest(
            requestPermission = {
                launcher.launch(SystemGalleryPermission.requiredPermission(mimeTypeFilters).filterNotNull().toTypedArray())
            },
            dialogs = {
                if (showDenied.value) {
                    AlertDialog(
                        onDismissRequest = { showDenied.value = false },
                        text = { Text("Gallery access was denied. It can be granted in the app's settings.") },
                        confirmButton = {
                            TextButton(onClick = {
                                showDenied.value = false
                                context.startActivity(
                                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)),
                                )
                            }) { Text("Settings") }
                        },
                        dismissButton = {
                            TextButton(onClick = { showDenied.value = false }) { Text("Cancel") }
                        },
                    )
                }
            },
        )
    }
}
