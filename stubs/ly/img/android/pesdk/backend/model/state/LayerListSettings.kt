// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.layer.LayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings

class LayerListSettings : Settings() {
    /** Layers on the image, bottom first; the stand-in editor adds none. */
    val layerSettingsList: MutableList<LayerSettings> = ArrayList()
}
