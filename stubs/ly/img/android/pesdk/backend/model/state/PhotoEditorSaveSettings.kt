// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import ly.img.android.pesdk.backend.model.constant.ImageExportFormat
import ly.img.android.pesdk.backend.model.constant.OutputMode
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Where and how the editor exports. */
class PhotoEditorSaveSettings : Settings() {
    var outputToUri: Uri? = null
    var exportFormat = ImageExportFormat.AUTO
    var outputMode = OutputMode.EXPORT_IF_NECESSARY
}
