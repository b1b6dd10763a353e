// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.AbstractItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Filters offered in the filter tool. */
class UiConfigFilter : Settings() {
    private val filters = ArrayList<AbstractItem>()

    fun setFilterList(items: List<AbstractItem>) {
        filters.clear()
        filters.addAll(items)
    }
}
