// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.assets.sticker.shapes

import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem

object StickerPackShapes {
    /** The stand-in ships no sticker images, so the category is empty. */
    @JvmStatic
    fun getStickerCategory(): StickerCategoryItem = StickerCategoryItem("imgly_sticker_category_shapes", "Shapes", emptyList())
}
