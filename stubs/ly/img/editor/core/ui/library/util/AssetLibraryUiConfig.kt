// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetLibraryUiConfig: only what the first commit's files call.
package ly.img.editor.core.ui.library.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ly.img.editor.core.library.AssetType

/**
 * Layout sizes per asset type: audio and text are listed one per row, stickers and shapes four per
 * row, the rest three.
 */
object AssetLibraryUiConfig {
    fun assetGridColumns(assetType: AssetType): Int = when (assetType) {
        AssetType.Audio, AssetType.Text -> 1
        AssetType.Sticker, AssetType.Shape -> 4
        else -> 3
    }

    fun assetGridVerticalArrangement(assetType: AssetType): Arrangement.Vertical = Arrangement.spacedBy(4.dp)

    fun assetGridHorizontalArrangement(assetType: AssetType): Arrangement.Horizontal = Arrangement.spacedBy(4.dp)

    fun contentRowHeight(assetType: AssetType): Dp = 80.dp
}
