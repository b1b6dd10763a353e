/*
 * Adapts AssetGridUploadItemContent into a composable lazy-grid item lambda, forwarding the
 * source, asset type and pick callback. The item scope is not used, and the source is cast to
 * UploadAssetSourceType, so other source types throw when composed.
 */
package ly.img.editor.core.ui.library.components.grid

import android.net.Uri
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType

internal class AssetGridUploadItem(
    private val assetSource: AssetSourceType,
    private val assetType: AssetType,
    private val onUriPick: (UploadAssetSourceType, Uri) -> Unit,
) : @Composable (LazyGridItemScope) -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyGridItemScope) {
        AssetGridUploadItemContent(
            (assetSource as UploadAssetSourceType),
            assetType,
            onUriPick,
        )
    }
}
