/*
 * Callback that hides a menu, then launches the camera for a photo by passing false.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

internal class LibrarySystemGalleryCameraImage(
    private val launchCamera: (isVideo: Boolean) -> Unit,
    private val showMenuDelegate: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMenu = false
        launchCamera(false)
    }

    /**
     * Writes go through to the caller-owned MutableState holder, so the caller sees the menu
     * close.
     */
    private var showMenu by showMenuDelegate
}
