// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AppearanceAssetSourceType: only what the first commit's files call.
package ly.img.editor.core.ui.library

import ly.img.editor.core.library.data.AssetSourceType

object AppearanceAssetSourceType {
    val blur = AssetSourceType("ly.img.blur")
    val duoToneFilter = AssetSourceType("ly.img.filter.duotone")
    val fxEffect = AssetSourceType("ly.img.effect")
    val lutFilter = AssetSourceType("ly.img.filter.lut")
}
