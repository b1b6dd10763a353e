// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) SystemGalleryPermission: only what the first commit's files call.
package ly.img.editor.core.library.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * The device gallery's access state: ALL when full media access is granted, SELECTED when only
 * items the user picked are readable, MANUAL when items are only added through the photo picker.
 */
object SystemGalleryPermission {
    enum class Mode { ALL, SELECTED, MANUAL }

    var mode: Mode = Mode.ALL

    private val selected = mutableSetOf<Uri>()

    fun isManualMode(): Boolean = mode == Mode.MANUAL

    // An empty filter list means no restriction.
    fun hasImageType(mimeTypes: List<String>): Boolean =
        mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("image") || it.startsWith("*") }

    fun hasVideoType(mimeTypes: List<String>): Boolean =
        mimeTypes.isEmpty() || mimeTypes.any { it.startsWith("video") || it.startsWith("*") }

    /**
     * The permissions reading the given MIME types needs on this Android version; entries that
     * don't apply are null.
     */
    fun requiredPermission(mimeTypes: List<String>): Array<String?> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            if (hasImageType(mimeTypes)) Manifest.permission.READ_MEDIA_IMAGES else null,
            if (hasVideoType(mimeTypes)) Manifest.permission.READ_MEDIA_VIDEO else null,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED else null,
        )
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun hasPermissionForMimeTypes(context: Context, mimeTypes: List<String>): Boolean = hasPermission(context, mimeTypes)

    /**
     * True when any needed permission is granted; also updates [mode] unless it is MANUAL. A null
     * list checks all media.
     */
    fun hasPermission(context: Context, mimeTypes: List<String>?): Boolean {
        val permissions = requiredPermission(mimeTypes.orEmpty()).filterNotNull()
        val granted = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!isManualMode()) {
            val full = permissions.filter { it != Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED }
            mode = if (granted.containsAll(full)) Mode.ALL else Mode.SELECTED
        }
        return granted.isNotEmpty()
    }

    /**
     * Keeps an item the user picked through the photo picker.
     */
    fun addSelected(uri: Uri, context: Context) {
        selected += uri
    }
}
