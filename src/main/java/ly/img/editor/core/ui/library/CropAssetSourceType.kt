/*
 * Holds crop and page preset source types, each created lazily on first access.
 */
package ly.img.editor.core.ui.library

import ly.img.editor.core.library.data.AssetSourceType

object CropAssetSourceType {
    val crop: AssetSourceType by lazy {
        AssetSourceType("ly.img.crop.presets")
    }

    val page: AssetSourceType by lazy {
        AssetSourceType("ly.img.page.presets")
    }
}
