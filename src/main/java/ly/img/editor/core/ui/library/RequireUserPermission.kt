/*
 * Gates composable content behind runtime permission checks, unless the system gallery permission
 * is in manual mode, in which case the content is shown directly. Otherwise the code works out
 * whether access is already held, keeps that in remembered state and wraps the content in a
 * clickable box that either records access or starts a request. Mime-type filters take precedence:
 * when they are given, the gallery permission request and its dialogs drive the flow, and
 * otherwise a multiple-permissions launcher does. permissionGranted is called whenever a click or
 * a request result confirms access.
 */
package ly.img.editor.core.ui.library

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import ly.img.editor.core.library.data.SystemGalleryPermission
import ly.img.editor.core.ui.library.components.section.rememberGalleryPermissionRequest
import ly.img.editor.core.ui.permissions.PermissionManager

@Composable
fun RequireUserPermission(
    permissions: Array<String?>?,
    mimeTypeFilters: List<String>?,
    permissionGranted: () -> Unit,
    content: @Composable () -> Unit,
) {
    if (SystemGalleryPermission.isManualMode()) {
        content()
    } else {
        // Null entries are dropped, and a null array stays null.
        val nonNullPermissions = permissions?.filterNotNull()?.toTypedArray()

        val context = LocalContext.current
        // With null filters and a null or empty list, the result is true and the content is shown
        // without a gate. One granted permission from the list is enough to count as access.
        val initialHasPermission =
            remember(mimeTypeFilters, nonNullPermissions) {
                if (mimeTypeFilters != null) {
                    SystemGalleryPermission.hasPermissionForMimeTypes(context, mimeTypeFilters)
                } else if (
                    nonNullPermissions != null &&
                    nonNullPermissions.isNotEmpty() &&
                    !PermissionManager.hasAnyPermission(context, nonNullPermissions)
                ) {
                    false
                } else {
                    true
                }
            }

        // The initial value is read only on first composition, so a later change in
        // initialHasPermission does not reset this state.
        val hasPermission = remember { mutableStateOf(initialHasPermission) }

        if (hasPermission.value) {
            content()
        } else {
            // This branch is taken when filters exist, even if a permission list is also given.
            if (mimeTypeFilters != null) {
                val onPermissionGranted = remember(hasPermission, permissionGranted) {
                    {
                        hasPermission.value = true
                        permissionGranted()
                    }
                }
                val galleryAccess =
                    rememberGalleryPermissionRequest(
                        mimeTypeFilters,
                        onPermissionGranted,
                    )
                // The dialogs are composed only while access is missing, so the gallery request
                // can show them.
                galleryAccess.dialogs()
                Box(
                    modifier =
                        Modifier.wrapContentSize().clickable {
                            // Rechecks at click time, because access may have been granted
                            // elsewhere since the initial check.
                            if (
                                SystemGalleryPermission.hasPermissionForMimeTypes(
                                    context,
                                    mimeTypeFilters,
                                )
                            ) {
                                hasPermission.value = true
                                permissionGranted()
                            } else {
                                galleryAccess.requestPermission()
                            }
                        }
                ) {
                    content()
                }
            } else {
                // The lambda parameter shadows the outer permissions array and holds the result
                // map from the request.
                val requestPermissionLauncher =
                    rememberLauncherForActivityResult(
                        ActivityResultContracts.RequestMultiplePermissions()
                    ) { permissions ->
                        for (permission in permissions.entries) {
                            // One granted entry in the result is enough, and the break makes
                            // permissionGranted run at most once per result.
                            if (permission.value) {
                                permissionGranted()
                                hasPermission.value = true
                                break
                            }
                        }
                    }
                Box(
                    modifier =
                        Modifier.wrapContentSize().clickable {
                            if (
                                PermissionManager.hasAnyPermission(context, nonNullPermissions!!)
                            ) {
                                hasPermission.value = true
                                permissionGranted()
                            } else {
                                requestPermissionLauncher.launch(nonNullPermissions)
                            }
                        }
                ) {
                    content()
                }
            }
        }
    }
}
