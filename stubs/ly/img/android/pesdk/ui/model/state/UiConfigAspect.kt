// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.CropAspectItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Crop ratios offered in the transform tool. */
class UiConfigAspect : Settings() {
    private val aspects = ArrayList<CropAspectItem>()
    private var cropMode = ForceCrop.SHOW_TOOL_NEVER

    fun setAspectList(vararg items: CropAspectItem) {
        aspects.clear()
        aspects.addAll(items)
    }

    fun setForceCropMode(mode: ForceCrop) {
        cropMode = mode
    }

    /** Whether the crop tool opens when a forced crop applies. */
    enum class ForceCrop { SHOW_TOOL_NEVER }
}
