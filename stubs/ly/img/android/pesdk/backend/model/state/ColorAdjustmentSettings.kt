// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class ColorAdjustmentSettings : Settings() {
    /** The stand-in editor has no adjustment tools, so nothing is ever adjusted. */
    fun hasChanges(): Boolean = false
}
