/*
 * Renders the header row of a library section: a single-line title followed by optional trailing
 * controls, which are an upload button, a system-gallery add button and a drill-down button that
 * shows a count or a permissions label. LibrarySectionHeader picks the controls from the item's
 * upload and system-gallery source types and the current gallery permission. A custom measure pass
 * then gives the title only the width the trailing controls leave. The two add buttons open
 * dropdown menus that call the caller's launchGetContent and launchCamera, or the system photo
 * picker and permission launchers, and report gallery-access changes through onPermissionChanged.
 */
package ly.img.editor.core.ui.library.components.section

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import java.util.Locale
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.IconPack as CoreIconPack
import ly.img.editor.core.iconpack.addCameraBackground
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.library.data.SystemGalleryPermission
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.addIconBackground
import ly.img.editor.core.ui.iconpack.arrowright
import ly.img.editor.core.ui.iconpack.permission
import ly.img.editor.core.ui.iconpack.photolibraryoutline
import ly.img.editor.core.ui.iconpack.videolibraryoutline
import ly.img.editor.core.ui.library.components.ClipMenuItem
import ly.img.editor.core.ui.utils.lifecycle.LifecycleEventEffect

/**
 * Builds the header from the item and forwards every user action to the given callbacks;
 * onPermissionChanged defaults to a no-op, so gallery-access changes are silently dropped unless
 * the caller passes one.
 */
@Composable
internal fun LibrarySectionHeader(
    item: LibrarySectionItem.Header,
    onDrillDown: (LibraryContent) -> Unit,
    launchGetContent: (String, UploadAssetSourceType) -> Unit,
    launchCamera: (isVideo: Boolean) -> Unit,
    onPermissionChanged: () -> Unit = {},
) {
    val context = LocalContext.current
    // Read on every recomposition; in manual mode the gallery add button is shown even without
    // permission, because there it opens the picker directly.
    val isManual = SystemGalleryPermission.isManualMode()
    val sgType = item.systemGalleryAssetSourceType

    // With no system-gallery source there is nothing to ask for, so the header counts as permitted
    // and the drill-down button goes straight to onDrillDown.
    val hasSystemGalleryPermission =
        if (sgType != null) {
            SystemGalleryPermission.hasPermissionForMimeTypes(context, sgType.mimeTypeFilter)
        } else {
            true
        }

    // galleryRequest is null exactly when sgType is null; the requireNotNull in the drill-down
    // click relies on this, since needsPermission can only be true when sgType is non-null.
    val galleryRequest =
        if (sgType != null) {
            rememberGalleryPermissionRequest(sgType.mimeTypeFilter, onPermissionChanged)
        } else {
            null
        }

    // Emitted before the Layout rather than inside it, so the dialogs are not measurables and
    // cannot take the title's first slot in the measure block.
    galleryRequest?.dialogs?.invoke()

    // Child order matters: the measure block treats the first child as the title and all later
    // ones (upload, gallery add, drill-down, whichever exist) as trailing controls.
    Layout(
        content = {
            Text(
                text = stringResource(item.titleRes),
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(end = 8.dp),
                softWrap = false,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            item.uploadAssetSourceType?.let { type ->
                UploadButton(
                    type,
                    launchGetContent,
                    launchCamera,
                    type.mimeTypeFilter,
                    Modifier,
                )
            }

            if (sgType != null && (hasSystemGalleryPermission || isManual)) {
                // Shown either when access is already granted or in manual mode; otherwise only
                // the drill-down button's Permissions label offers a way in.
                SystemGalleryAddButton(
                    sgType.mimeTypeFilter,
                    launchCamera,
                    onPermissionChanged,
                    Modifier.padding(end = 8.dp),
                )
            }

            if (item.expandContent != null) {
                val needsPermission = sgType != null && !hasSystemGalleryPermission
                TextButton(
                    onClick = {
                        if (needsPermission) {
                            requireNotNull(galleryRequest).requestPermission()
                        } else {
                            onDrillDown(item.expandContent)
                        }
                    },
                ) {
                    Text(
                        text =
                            if (needsPermission) {
                                // Show "Permissions" label when system gallery permission is required
                                stringResource(R.string.ly_img_editor_asset_library_button_permissions)
                            } else {
                                // Counts above 999 become the "more" label, so 1500 shows that
                                // text while 999 shows "999"; a null count leaves the label empty
                                // and only the arrow is visible.
                                item.count?.let {
                                    // Only show the actual count if it's not too long
                                    if (it > 999) {
                                        stringResource(R.string.ly_img_editor_asset_library_button_more)
                                    } else {
                                        "$it"
                                    }
                                } ?: ""
                            },
                        style = MaterialTheme.typography.labelLarge,
                        modifier = Modifier.weight(1f),
                        softWrap = false,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )

                    Spacer(Modifier.width(10.dp))

                    Icon(
                        imageVector = IconPack.arrowright,
                        contentDescription = null,
                    )
                }
            }
        },
        modifier =
            Modifier
                .padding(start = 16.dp, end = 8.dp)
                .fillMaxWidth(),
    ) { measurables, constraints ->
        // The title gets the width that is left after the trailing buttons; buttons are aligned to the end
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // Trailing controls are measured first, each allowed the full width, so they keep their
        // natural size and the title absorbs any shortage.
        val trailing = measurables.drop(1).map { it.measure(looseConstraints) }
        val trailingWidth = trailing.sumOf { it.width }
        // The title gets what remains: with maxWidth 360 and trailing widths 48 + 96 = 144, its
        // max width is 216; if the controls alone exceed the width, the title gets 0 instead of a
        // negative value.
        val title =
            measurables.first().measure(
                looseConstraints.copy(maxWidth = (constraints.maxWidth - trailingWidth).coerceAtLeast(0)),
            )
        // Row height is the tallest child; with no trailing controls, maxOfOrNull gives null and
        // the title height alone decides.
        val height = maxOf(title.height, trailing.maxOfOrNull { it.height } ?: 0)
        layout(constraints.maxWidth, height) {
            // Children are centered vertically within the row; placeRelative mirrors the positions
            // in right-to-left layouts.
            title.placeRelative(0, (height - title.height) / 2)
            // Controls are packed flush against the end: in the example above x starts at 216, so
            // the 48-wide control sits at 216 and the next one at 264.
            var x = constraints.maxWidth - trailingWidth
            trailing.forEach { placeable ->
                placeable.placeRelative(x, (height - placeable.height) / 2)
                x += placeable.width
            }
        }
    }
}

/**
 * Add button for a system-gallery source. In manual mode a click opens the photo picker. Otherwise
 * it opens a menu with selection, settings and camera items matching the filter's image and video
 * support.
 */
@Composable
private fun SystemGalleryAddButton(
    mimeTypeFilters: List<String>,
    launchCamera: (isVideo: Boolean) -> Unit,
    onPermissionChanged: () -> Unit,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val (isMenuVisible, setMenuVisible) = remember { mutableStateOf(false) }
    val isManual = SystemGalleryPermission.isManualMode()

    // A lambda rather than a value, so each call re-reads the current permission instead of the
    // one captured at composition.
    val hasAnyPermission = {
        SystemGalleryPermission.hasPermissionForMimeTypes(context, mimeTypeFilters)
    }
    // Baseline used to detect whether access changed while the user was away in system settings.
    var lastKnownPermission by remember { mutableStateOf(hasAnyPermission()) }
    // Set only by the settings menu item, so ordinary resumes (for example after the camera) do
    // not trigger a permission comparison.
    var pendingPermissionCheck by remember { mutableStateOf(false) }

    // Notifies only when at least one permission was granted, but refreshes the baseline and
    // closes the menu for any result, including a full denial.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantedMap ->
            if (grantedMap.values.any { it }) {
                onPermissionChanged()
            }
            lastKnownPermission = hasAnyPermission()
            setMenuVisible(false)
        }

    // Check permission state when activity resumes after settings
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        // Cleared first so a single settings trip yields at most one comparison.
        if (pendingPermissionCheck) {
            pendingPermissionCheck = false
            val currentPermission = hasAnyPermission()
            // Example: no access before leaving and access after returning gives false != true, so
            // onPermissionChanged fires; an unchanged state stays silent.
            if (currentPermission != lastKnownPermission) {
                onPermissionChanged()
            }
            lastKnownPermission = currentPermission
        }
    }

    // A picked uri is recorded through SystemGalleryPermission.addSelected before notifying; a
    // cancelled pick returns null and only closes the menu.
    val pickVisualMediaLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                SystemGalleryPermission.addSelected(uri, context)
                onPermissionChanged()
            }
            setMenuVisible(false)
        }

    val hasVideo = supportsVideo(mimeTypeFilters)
    val hasImage = supportsImage(mimeTypeFilters)

    val request =
        remember(mimeTypeFilters, hasVideo, hasImage) {
            if (hasVideo && !hasImage) {
                androidx.activity.result.PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.VideoOnly,
                )
            } else if (hasImage && !hasVideo) {
                androidx.activity.result.PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly,
                )
            } else {
                androidx.activity.result.PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageAndVideo,
                )
            }
        }

    Box(contentAlignment = Alignment.TopStart) {
        TextButton(
            onClick = {
                if (isManual) {
                    pickVisualMediaLauncher.launch(request)
                } else {
                    setMenuVisible(true)
                }
            },
            modifier = modifier,
        ) {
            Icon(IconPack.addIconBackground, null, modifier = Modifier.size(24.dp))
        }
        if (!isManual) {
            DropdownMenu(
                expanded = isMenuVisible,
                onDismissRequest = { setMenuVisible(false) },
            ) {
                // The selection and settings items appear only when the mode is not ALL; with full
                // access the menu holds only camera items.
                val isSelect = SystemGalleryPermission.mode != SystemGalleryPermission.Mode.ALL
                if (isSelect) {
                    ClipMenuItem(
                        title =
                            if (hasVideo) {
                                R.string.ly_img_editor_asset_library_button_choose_video
                            } else {
                                R.string.ly_img_editor_asset_library_button_choose_photo
                            },
                        icon = if (hasVideo) IconPack.videolibraryoutline else IconPack.photolibraryoutline,
                        onClick = {
                            // Request media access again so the user can change the selected items
                            val permissions =
                                buildList {
                                    if (supportsImage(mimeTypeFilters)) add(Manifest.permission.READ_MEDIA_IMAGES)
                                    if (supportsVideo(mimeTypeFilters)) add(Manifest.permission.READ_MEDIA_VIDEO)
                                    // Always requested alongside the per-type permissions so that
                                    // Android 14 and later can offer partial, user-selected access
                                    // again.
                                    add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                                }
                            permissionLauncher.launch(permissions.toTypedArray())
                        },
                    )
                    // Snapshots the current permission before leaving and arms the resume check,
                    // so returning from app settings compares against this baseline.
                    ClipMenuItem(
                        title = R.string.ly_img_editor_asset_library_button_change_permissions,
                        icon = IconPack.permission,
                        onClick = {
                            lastKnownPermission = hasAnyPermission()
                            pendingPermissionCheck = true
                            val intent =
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", context.packageName, null),
                                )
                            context.startActivity(intent)
                            setMenuVisible(false)
                        },
                    )
                }
                // The camera items follow the same support checks, so a mixed or empty filter
                // shows both the photo and the video item.
                if (hasImage) {
                    ClipMenuItem(
                        title = R.string.ly_img_editor_asset_library_button_take_photo,
                        icon = CoreIconPack.addCameraBackground,
                        onClick = {
                            setMenuVisible(false)
                            launchCamera(false)
                        },
                    )
                }
                if (hasVideo) {
                    ClipMenuItem(
                        title = R.string.ly_img_editor_asset_library_button_take_video,
                        icon = CoreIconPack.addCameraBackground,
                        onClick = {
                            setMenuVisible(false)
                            launchCamera(true)
                        },
                    )
                }
            }
        }
    }
}

/**
 * Upload button for a custom source. An audio filter launches content selection directly. Any
 * other filter opens a menu that offers to choose from storage or to capture with the camera.
 */
@Composable
private fun UploadButton(
    type: UploadAssetSourceType,
    launchGetContent: (String, UploadAssetSourceType) -> Unit,
    launchCamera: (isVideo: Boolean) -> Unit,
    mimeTypeFilter: String,
    modifier: Modifier,
) {
    // Case-sensitive prefix check, unlike supportsImage and supportsVideo, so an upper-case
    // "AUDIO/..." filter gets the menu.
    val hasMenu = !isAudioMimeType(mimeTypeFilter)
    val (isMenuVisible, setMenuVisible) = remember { mutableStateOf(false) }
    Box(contentAlignment = Alignment.TopStart) {
        TextButton(
            onClick = {
                if (hasMenu) {
                    setMenuVisible(true)
                } else {
                    launchGetContent(mimeTypeFilter, type)
                }
            },
            modifier = modifier,
        ) {
            Icon(IconPack.addIconBackground, null, modifier = Modifier.size(24.dp))
        }
        if (hasMenu) {
            DropdownMenu(
                expanded = isMenuVisible,
                onDismissRequest = { setMenuVisible(false) },
            ) {
                val isVideo = isVideoMimeType(mimeTypeFilter)
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_choose_video.takeIf { isVideo }
                        ?: R.string.ly_img_editor_asset_library_button_choose_photo,
                    if (isVideo) IconPack.videolibraryoutline else IconPack.photolibraryoutline,
                    {
                        setMenuVisible(false)
                        launchGetContent(mimeTypeFilter, type)
                    },
                )
                ClipMenuItem(
                    R.string.ly_img_editor_asset_library_button_take_video.takeIf { isVideo }
                        ?: R.string.ly_img_editor_asset_library_button_take_photo,
                    CoreIconPack.addCameraBackground,
                    onClick = {
                        setMenuVisible(false)
                        launchCamera(isVideo)
                    },
                )
            }
        }
    }
}

/**
 * A null or empty list counts as supporting video. Filters are lowercased with Locale.US, so
 * "VIDEO/MP4" matches, and any filter starting with "*" counts as a wildcard.
 */
private fun supportsVideo(mimeTypes: List<String>?): Boolean {
    val normalized = mimeTypes?.map { it.lowercase(Locale.US) } ?: emptyList()
    if (normalized.isEmpty()) return true
    return normalized.any { it.startsWith("video/") || it.startsWith("*") }
}

private fun supportsImage(mimeTypes: List<String>?): Boolean {
    val normalized = mimeTypes?.map { it.lowercase(Locale.US) } ?: emptyList()
    if (normalized.isEmpty()) return true
    return normalized.any { it.startsWith("image/") || it.startsWith("*") }
}

/**
 * Prefix without a slash, so any string starting with "audio" counts.
 */
private fun isAudioMimeType(mimeType: String): Boolean = mimeType.startsWith("audio")

private fun isVideoMimeType(mimeType: String): Boolean = mimeType.startsWith("video")
