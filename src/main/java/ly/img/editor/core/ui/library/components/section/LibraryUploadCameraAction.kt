/*
 * Callback that closes the upload menu and launches the camera, in video or photo mode as fixed at
 * construction.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class LibraryUploadCameraAction(
    private val launchCamera: (isVideo: Boolean) -> Unit,
    private val isVideoMimeType: Boolean,
    private val showUploadMenuDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showUploadMenu = false
        launchCamera(isVideoMimeType)
    }

    /**
     * This property is public, and its writes reach the caller-owned MutableState holder.
     */
    var showUploadMenu by showUploadMenuDelegate
}
