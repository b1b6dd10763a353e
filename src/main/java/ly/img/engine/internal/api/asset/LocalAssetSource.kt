/*
 * Wraps a fixed list of mime types and the caller's optional apply lambdas as an AssetSource.
 * findAssets and fetchAsset throw an IllegalStateException through error, and getGroups always
 * returns null.
 */
package ly.img.engine.internal.api.asset

import ly.img.engine.Asset
import ly.img.engine.AssetSource
import ly.img.engine.FetchAssetOptions
import ly.img.engine.FindAssetsQuery
import ly.img.engine.FindAssetsResult

internal class LocalAssetSource(
    private val supportedMimeTypes: List<String>,
    sourceId: String,
    private val applyAsset: (suspend (asset: Asset) -> Int)?,
    private val applyAssetToBlock: (suspend (asset: Asset, block: Int) -> Unit)?,
) : AssetSource(sourceId) {
    override fun getSupportedMimeTypes(): List<String> = supportedMimeTypes

    @Suppress("UNUSED_PARAMETER")
    override suspend fun findAssets(query: FindAssetsQuery): FindAssetsResult {
        error("findAssets should not be invoked when adding local source.")
    }

    @Suppress("UNUSED_PARAMETER")
    override suspend fun fetchAsset(id: String, options: FetchAssetOptions): Asset? {
        error("fetchAsset should not be invoked when adding local source.")
    }

    /**
     * requireNotNull throws an IllegalArgumentException if this source was created without an
     * applyAsset lambda.
     */
    override suspend fun applyAsset(asset: Asset): Int =
        requireNotNull(applyAsset).invoke(asset)

    override suspend fun applyAsset(asset: Asset, block: Int) {
        // Throws in the same way when the source was created without a block apply lambda.
        requireNotNull(applyAssetToBlock).invoke(asset, block)
    }

    override suspend fun getGroups(): List<String>? = null
}
