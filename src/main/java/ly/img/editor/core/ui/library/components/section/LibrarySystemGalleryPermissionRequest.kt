/*
 * Callback that asks the launcher for the permissions needed by the given MIME type filters.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.activity.compose.ManagedActivityResultLauncher

import ly.img.editor.core.library.data.SystemGalleryPermission

internal class LibrarySystemGalleryPermissionRequest(
    private val mimeTypeFilters: List<String>,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) : () -> Unit by {
    /**
     * Null entries from requiredPermission are dropped before the list becomes the String array
     * the launcher expects.
     */
    permissionLauncher.launch(
        SystemGalleryPermission.requiredPermission(mimeTypeFilters)
            .filterNotNull()
            .toTypedArray(),
    )
}
