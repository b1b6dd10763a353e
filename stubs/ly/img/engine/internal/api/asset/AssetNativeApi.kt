// Stand-in for the IMG.LY engine's native asset calls (ly.img.engine native core, not served by the registry): only those the first commit's files call. The API's calls find no running engine in the core; the answers of Kotlin asset sources go back into the native library.
package ly.img.engine.internal.api.asset

import ly.img.engine.Asset
import ly.img.engine.AssetCredits
import ly.img.engine.AssetDefinition
import ly.img.engine.AssetLicense
import ly.img.engine.AssetProperty
import ly.img.engine.AssetSource
import ly.img.engine.FetchAssetOptions
import ly.img.engine.FindAssetsQuery
import ly.img.engine.FindAssetsResult
import ly.img.engine.internal.api.NativeCallback
import ly.img.engine.internal.api.engineNotRunning

internal object AssetNativeApi {
    /**
     * In this stub every non-external call here, listener registrations included, throws
     * EngineException("Engine is not running.") whatever the ubqId or arguments, and no callback
     * is ever answered, unlike the engine's own native calls, which reach its native core.
     */
    fun addSource(ubqId: Int, source: AssetSource): Unit = engineNotRunning()
    fun removeSource(ubqId: Int, sourceId: String): Unit = engineNotRunning()
    fun findAllSources(ubqId: Int): List<String> = engineNotRunning()
    fun addLocalSourceFromJSONString(
        ubqId: Int,
        contentJSON: String,
        basePath: String?,
        matcher: List<String>?,
        callback: NativeCallback<*, *>,
    ): Unit = engineNotRunning()
    fun addLocalSourceFromJSONURI(ubqId: Int, contentUri: String, matcher: List<String>?, callback: NativeCallback<*, *>): Unit =
        engineNotRunning()
    fun addAsset(ubqId: Int, sourceId: String, asset: AssetDefinition): Unit = engineNotRunning()
    fun removeAsset(ubqId: Int, sourceId: String, assetId: String): Unit = engineNotRunning()
    fun getSourceSupportedMimeTypes(ubqId: Int, sourceId: String): List<String> = engineNotRunning()
    fun findAssets(ubqId: Int, sourceId: String, query: FindAssetsQuery, callback: NativeCallback<*, *>): Unit = engineNotRunning()
    fun fetchAsset(ubqId: Int, sourceId: String, assetId: String, options: FetchAssetOptions, callback: NativeCallback<*, *>): Unit =
        engineNotRunning()
    fun getGroups(ubqId: Int, sourceId: String, callback: NativeCallback<*, *>): Unit = engineNotRunning()
    fun getCredits(ubqId: Int, sourceId: String): AssetCredits? = engineNotRunning()
    fun getLicense(ubqId: Int, sourceId: String): AssetLicense? = engineNotRunning()
    fun applyAssetSourceAsset(ubqId: Int, sourceId: String, asset: Asset, callback: NativeCallback<*, *>): Unit = engineNotRunning()
    fun applyAssetSourceAssetToBlock(ubqId: Int, sourceId: String, asset: Asset, block: Int, callback: NativeCallback<*, *>): Unit =
        engineNotRunning()
    fun defaultApplyAsset(ubqId: Int, asset: Asset, callback: NativeCallback<*, *>): Unit = engineNotRunning()
    fun defaultApplyAssetToBlock(ubqId: Int, asset: Asset, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()
    fun applyAssetSourceProperty(
        ubqId: Int,
        sourceId: String,
        asset: Asset,
        property: AssetProperty,
        callback: NativeCallback<*, *>,
    ): Unit = engineNotRunning()
    fun onAssetSourceAdded(ubqId: Int, callback: (String) -> Unit): Int = engineNotRunning()
    fun onAssetSourceRemoved(ubqId: Int, callback: (String) -> Unit): Int = engineNotRunning()
    fun onAssetSourceUpdated(ubqId: Int, callback: (String) -> Unit): Int = engineNotRunning()
    fun assetSourceContentsChanged(ubqId: Int, sourceId: String): Unit = engineNotRunning()
    fun release(ubqId: Int): Unit = engineNotRunning()

    external fun onFindAssetsResultSuccess(ubqId: Int, handle: Int, result: FindAssetsResult)
    external fun onFindAssetsResultError(ubqId: Int, handle: Int, message: String)
    external fun releaseFindAssetsCallback(ubqId: Int, handle: Int)
    external fun onGetGroupsSuccess(ubqId: Int, handle: Int, groups: List<String>?)
    external fun onGetGroupsError(ubqId: Int, handle: Int, message: String)
    external fun releaseGetGroupsCallback(ubqId: Int, handle: Int)
    external fun onFetchAssetSuccess(ubqId: Int, handle: Int, asset: Asset?)
    external fun onFetchAssetError(ubqId: Int, handle: Int, message: String)
    external fun releaseFetchAssetCallback(ubqId: Int, handle: Int)
    external fun onApplyAssetSuccess(ubqId: Int, handle: Int, block: Int?)
    external fun onApplyAssetError(ubqId: Int, handle: Int, message: String)
    external fun releaseApplyAssetCallback(ubqId: Int, handle: Int)
    external fun onApplyAssetToBlockSuccess(ubqId: Int, handle: Int)
    external fun onApplyAssetToBlockError(ubqId: Int, handle: Int, message: String)
    external fun releaseApplyAssetToBlockCallback(ubqId: Int, handle: Int)
    external fun onApplyAssetPropertySuccess(ubqId: Int, handle: Int)
    external fun onApplyAssetPropertyError(ubqId: Int, handle: Int, message: String)
    external fun releaseApplyAssetPropertyCallback(ubqId: Int, handle: Int)
}
