/*
 * Builds a dropdown Add menu whose items let the user pick gallery media, request gallery
 * permissions, open the app settings or launch the camera. Which items appear depends on the media
 * kinds found in mimeTypeFilters and on SystemGalleryPermission's mode. The trigger opens the menu
 * through the shared openAddMenu state. Picker and permission results close it, as do the settings
 * and camera items when tapped. The grant state is cached in perm and re-checked after a
 * permission request or on resume after a settings visit, and onPermissionChanged tells the caller
 * that gallery access may differ.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.AddCameraBackground
import ly.img.editor.core.library.data.SystemGalleryPermission
import ly.img.editor.core.ui.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.Permission
import ly.img.editor.core.ui.iconpack.Photolibraryoutline
import ly.img.editor.core.ui.iconpack.Videolibraryoutline
import ly.img.editor.core.ui.library.components.ClipMenuItem
import ly.img.editor.core.ui.permissions.PermissionManager
import ly.img.editor.core.ui.utils.lifecycle.LifecycleEventEffect
import ly.img.editor.core.iconpack.IconPack as CoreIconPack

/**
 * A reusable Add menu with system gallery options.
 *
 * @param mimeTypeFilters The mime type filters for photo/camera.
 * @param launchCamera Launches the camera for the given media mode.
 * @param onPermissionChanged Callback when permission configuration changes.
 * @param trigger The UI element that opens the menu (e.g., a TextButton).
 */
@Composable
fun SystemGalleryAddMenu(
    mimeTypeFilters: List<String>,
    launchCamera: (isVideo: Boolean) -> Unit,
    onPermissionChanged: () -> Unit = {},
    trigger: @Composable (onClick: () -> Unit) -> Unit,
) {
    // Both flags can be true for mixed filters; together they choose the labels, icons, picker
    // media type and camera items below.
    val hasVideo = SystemGalleryPermission.hasVideoType(mimeTypeFilters)
    val hasImage = SystemGalleryPermission.hasImageType(mimeTypeFilters)

    // Kept as a State object read through value, so the trigger lambda and both launcher callbacks
    // can open or close the same menu.
    val openAddMenu = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val isManual = SystemGalleryPermission.isManualMode()

    // Queried afresh on each call rather than cached, so it reflects changes the user made outside
    // the app, such as in system settings.
    fun hasImageOrVideoPermission(): Boolean {
        return SystemGalleryPermission.hasPermissionForMimeTypes(context, mimeTypeFilters)
    }

    // Snapshot of the grant state, compared on resume to detect a change made in settings.
    var perm by remember { mutableStateOf(hasImageOrVideoPermission()) }
    // Set only by the settings item, so an ON_RESUME caused by anything else, such as returning
    // from the picker, skips the permission check.
    var openedSettings by remember { mutableStateOf(false) }
    // onPermissionChanged runs only when at least one permission was granted; a full denial just
    // closes the menu.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantResults ->
        if (grantResults.values.any { granted ->  granted }) {
            onPermissionChanged()
            perm = hasImageOrVideoPermission()
        }
        openAddMenu.value = false
    }

    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // onPermissionChanged fires only if access differs from the snapshot taken when settings
        // was opened, but perm is updated in either case.
        if (openedSettings) {
            openedSettings = false
            val currentPerm = hasImageOrVideoPermission()
            if (currentPerm != perm) {
                onPermissionChanged()
            }
            perm = currentPerm
        }
    }

    // Permission items are hidden in manual mode and when the mode is already ALL.
    val showPermissionOptions = !isManual && SystemGalleryPermission.mode != SystemGalleryPermission.Mode.ALL

    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            SystemGalleryPermission.addSelected(uri, context)
            onPermissionChanged()
        }
        openAddMenu.value = false
    }
    // For example, filters holding only video types give VideoOnly, while both kinds or neither
    // give ImageAndVideo; the request is rebuilt when the filters change.
    val pickVisualMediaRequest = remember(mimeTypeFilters, hasVideo, hasImage) {
        val mediaType = when {
            hasVideo && !hasImage -> ActivityResultContracts.PickVisualMedia.VideoOnly
            hasImage && !hasVideo -> ActivityResultContracts.PickVisualMedia.ImageOnly
            else -> ActivityResultContracts.PickVisualMedia.ImageAndVideo
        }
        PickVisualMediaRequest(mediaType)
    }

    Box {
        trigger { openAddMenu.value = true }
        DropdownMenu(expanded = openAddMenu.value, onDismissRequest = { openAddMenu.value = false }) {
            if (isManual) {
                val addLabel = when {
                    hasVideo && !hasImage -> R.string.ly_img_editor_asset_library_button_choose_video
                    hasImage && !hasVideo -> R.string.ly_img_editor_asset_library_button_choose_photo
                    else -> R.string.ly_img_editor_asset_library_button_add
                }
                // Mixed filters fall back to the photo icon, matching the generic add label.
                val addIcon = when {
                    hasVideo && !hasImage -> IconPack.Videolibraryoutline
                    hasImage && !hasVideo -> IconPack.Photolibraryoutline
                    else -> IconPack.Photolibraryoutline
                }
                ClipMenuItem(
                    addLabel,
                    addIcon,
                    {
                        // The menu is closed before the picker is launched, so it is not left open
                        // behind the picker.
                        openAddMenu.value = false
                        imagePickerLauncher.launch(pickVisualMediaRequest)
                    }
                )
            }

            if (showPermissionOptions) {
                // With mixed filters hasVideo wins, so this item shows the video label and icon.
                ClipMenuItem(
                    if (hasVideo) R.string.ly_img_editor_asset_library_button_choose_video else R.string.ly_img_editor_asset_library_button_choose_photo,
                    if (hasVideo) IconPack.Videolibraryoutline else IconPack.Photolibraryoutline,
                    {
                        // Null entries from requiredPermission are dropped before building the
                        // array the launcher needs.
                        permissionLauncher.launch(SystemGalleryPermission.requiredPermission(mimeTypeFilters).filterNotNull().toTypedArray())
                    }
                )
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_change_permissions,
                    IconPack.Permission,
                    {
                        openedSettings = true
                        // Refreshed just before leaving, so the resume check compares against the
                        // state at this moment.
                        perm = hasImageOrVideoPermission()
                        PermissionManager(context).openAppSettings()
                        openAddMenu.value = false
                    }
                )
            }

            // Mixed filters show both camera items; the Boolean tells launchCamera whether to
            // record video.
            if (hasImage) {
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_take_photo,
                    CoreIconPack.AddCameraBackground,
                    {
                        openAddMenu.value = false
                        launchCamera(false)
                    }
                )
            }
            if (hasVideo) {
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_take_video,
                    CoreIconPack.AddCameraBackground,
                    {
                        openAddMenu.value = false
                        launchCamera(true)
                    }
                )
            }
        }
    }
}
