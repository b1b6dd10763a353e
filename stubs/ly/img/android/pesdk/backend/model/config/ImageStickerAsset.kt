// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.config

/** A sticker image given by drawable resource id. */
class ImageStickerAsset(id: String, val resourceId: Int) : AbstractAsset(id)
