// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Tools of the main menu, in order. */
class UiConfigMainMenu : Settings() {
    private val tools = ArrayList<ToolItem>()

    fun setToolList(vararg items: ToolItem) {
        tools.clear()
        tools.addAll(items)
    }
}
