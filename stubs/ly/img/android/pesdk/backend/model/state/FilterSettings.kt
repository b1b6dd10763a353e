// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.Settings

class FilterSettings : Settings() {
    /** The stand-in editor has no filters, so none is ever applied. */
    fun hasChanges(): Boolean = false
}
