// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) asset API: the members the first commit's AssetApiImpl implements.
package ly.img.engine

import android.net.Uri
import kotlinx.coroutines.flow.Flow

interface AssetApi {
    fun addSource(source: AssetSource)
    fun addLocalSource(
        sourceId: String,
        supportedMimeTypes: List<String>,
        applyAsset: (suspend (asset: Asset) -> Int)? = null,
        applyAssetToBlock: (suspend (asset: Asset, block: Int) -> Unit)? = null,
    )
    fun addLocalSourceFromJSON(contentJSON: String, basePath: String?, matcher: List<String>?): String
    suspend fun addLocalSourceFromJSON(contentUri: Uri, matcher: List<String>?): String
    fun removeSource(sourceId: String)
    fun findAllSources(): List<String>
    fun addAsset(sourceId: String, asset: AssetDefinition)
    fun removeAsset(sourceId: String, assetId: String)
    fun getSourceSupportedMimeTypes(sourceId: String): List<String>
    suspend fun findAssets(sourceId: String, query: FindAssetsQuery): FindAssetsResult
    suspend fun fetchAsset(sourceId: String, assetId: String, options: FetchAssetOptions): Asset
    suspend fun getGroups(sourceId: String): List<String>
    fun getCredits(sourceId: String): AssetCredits?
    fun getLicense(sourceId: String): AssetLicense?
    suspend fun applyAssetSourceAsset(sourceId: String, asset: Asset): Int
    suspend fun applyAssetSourceAsset(sourceId: String, asset: Asset, block: Int)
    suspend fun defaultApplyAsset(asset: Asset): Int
    suspend fun defaultApplyAsset(asset: Asset, block: Int)
    fun onAssetSourceAdded(): Flow<String>
    fun onAssetSourceRemoved(): Flow<String>
    fun onAssetSourceUpdated(): Flow<String>
    fun assetSourceContentsChanged(sourceId: String)
    suspend fun applyAssetSourceProperty(sourceId: String, asset: Asset, property: AssetProperty)
}
