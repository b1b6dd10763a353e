// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.ui.panels.item

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset

class ImageStickerItem(id: String, icon: ImageSource) : AbstractItem(id, null, 0, icon) {
    companion object {
        @JvmStatic
        fun createFromAsset(asset: ImageStickerAsset): ImageStickerItem =
            ImageStickerItem(asset.id, ImageSource.create(asset.resourceId))
    }
}
