// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** The image the editor opens. */
class LoadSettings : Settings() {
    var source: Uri? = null
}
