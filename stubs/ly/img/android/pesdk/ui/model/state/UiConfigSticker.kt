// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.model.state

import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.backend.model.state.manager.Settings

/** Sticker categories offered in the sticker tool. */
class UiConfigSticker : Settings() {
    private val categories = ArrayList<StickerCategoryItem>()

    fun setStickerLists(vararg items: StickerCategoryItem) {
        categories.clear()
        categories.addAll(items)
    }
}
