// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Fonts offered in the text tool. */
class UiConfigText : Settings() {
    private val fonts = ArrayList<AbstractItem>()

    fun setFontList(items: List<AbstractItem>) {
        fonts.clear()
        fonts.addAll(items)
    }
}
