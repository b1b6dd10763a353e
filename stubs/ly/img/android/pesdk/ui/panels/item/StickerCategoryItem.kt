// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource

/** A named group of stickers in the sticker tool. */
class StickerCategoryItem : AbstractItem {
    val stickers: List<ImageStickerItem>

    constructor(id: String, nameRes: Int, icon: ImageSource, stickers: List<ImageStickerItem>) : super(id, null, nameRes, icon) {
        this.stickers = stickers
    }

    constructor(id: String, name: String, stickers: List<ImageStickerItem>) : super(id, name, 0, null) {
        this.stickers = stickers
    }
}
