// Stand-in for the PhotoEditor SDK (not served by the registry; a whole editor/renderer): only the members this app calls.
package ly.img.android.pesdk.backend.model.state.layer

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset

/** One layer of LayerListSettings. */
abstract class LayerSettings

class ImageStickerLayerSettings(val stickerConfig: ImageStickerAsset) : LayerSettings()
