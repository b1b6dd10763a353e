// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Frames offered in the frame tool. */
class UiConfigFrame : Settings() {
    private val frames = ArrayList<FrameItem>()

    fun setFrameList(items: List<FrameItem>) {
        frames.clear()
        frames.addAll(items)
    }
}
