package ly.img.engine

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import ly.img.engine.internal.api.asset.AssetNativeApi

/**
 * An AssetSource is a class that implements the interface needed to retrieve a list of assets from a source.
 * You can update existing assets or add your own custom assets at runtime.
 */
public abstract class AssetSource(public val sourceId: String) {

    private var coroutineScope: CoroutineScope? = null

    private fun runJob(
        ubqId: Int,
        block: suspend () -> Unit,
        onError: (Throwable) -> Unit,
        onComplete: (Throwable?) -> Unit
    ) {
        // The scope is built on every call. Its parent is the shared
        // SupervisorJob for that ubqId, so one failing job does not cancel the others.
        // Keeping the parent job in jobMapping lets cancelAllJobs stop everything launched for
        // this ubqId.
        val scope = CoroutineScope(jobMapping.getOrPut(ubqId) { SupervisorJob() })
        coroutineScope = scope
        // Jobs resume on the thread that called in, so that thread must have a Looper. Otherwise
        // this throws IllegalArgumentException with the message below.
        val threadHandler = Handler(requireNotNull(Looper.myLooper()) {
            "AssetSource api triggered from a non-engine thread. This is an internal error. Please report."
        })
        // immediate starts block right away when already on this looper's thread. Without it,
        // block would be posted and run later.
        val coroutineDispatcher = threadHandler.asCoroutineDispatcher().immediate

        // Only Exception is caught. A cancellation while block is suspended is also an Exception
        // and reaches onError. onComplete runs exactly once in every case, even if the job was
        // cancelled before block started, so the native callback handle is always released.
        scope.launch(coroutineDispatcher) {
            try {
                block()
            } catch (e: Exception) {
                onError(e)
            }
        }.invokeOnCompletion { onComplete(it) }
    }

    private fun internalFindAssets(
        ubqId: Int,
        handle: Int,
        query: FindAssetsQuery
    ) {
        runJob(ubqId, {
            val result = findAssets(query)
            AssetNativeApi.onFindAssetsResultSuccess(ubqId, handle, result)
        }, {
            // A null exception message is sent as an empty string, so the native side always
            // receives text.
            AssetNativeApi.onFindAssetsResultError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseFindAssetsCallback(ubqId, handle)
        })
    }

    private fun internalGetGroups(
        ubqId: Int,
        handle: Int,
    ) {
        runJob(ubqId, {
            val groups = getGroups()
            AssetNativeApi.onGetGroupsSuccess(ubqId, handle, groups)
        }, {
            AssetNativeApi.onGetGroupsError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseGetGroupsCallback(ubqId, handle)
        })
    }

    private fun internalFetchAsset(
        ubqId: Int,
        handle: Int,
        assetId: String,
        options: FetchAssetOptions,
    ) {
        runJob(ubqId, {
            // Fetching is only supported when a subclass overrides fetchAsset
            val implementation = this::class.java.getMethod(
                "fetchAsset",
                String::class.java,
                FetchAssetOptions::class.java,
                Continuation::class.java
            ).declaringClass
            // getMethod resolves to the most specific public override, so its declaringClass is
            // AssetSource only when no subclass overrides fetchAsset. Throwing here reports an
            // error through onError instead of a null success.
            if (implementation == AssetSource::class.java) {
                throw EngineException("Assets cannot be fetched from this asset source.")
            }
            val asset = fetchAsset(assetId, options)
            AssetNativeApi.onFetchAssetSuccess(ubqId, handle, asset)
        }, {
            AssetNativeApi.onFetchAssetError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseFetchAssetCallback(ubqId, handle)
        })
    }

    private fun internalApplyAsset(
        ubqId: Int,
        handle: Int,
        asset: Asset,
    ) {
        runJob(ubqId, {
            val blockId = applyAsset(asset)
            AssetNativeApi.onApplyAssetSuccess(ubqId, handle, blockId)
        }, {
            AssetNativeApi.onApplyAssetError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseApplyAssetCallback(ubqId, handle)
        })
    }

    private fun internalApplyAssetToBlock(
        ubqId: Int,
        handle: Int,
        block: Int,
        asset: Asset,
    ) {
        runJob(ubqId, {
            applyAsset(asset, block)
            AssetNativeApi.onApplyAssetToBlockSuccess(ubqId, handle)
        }, {
            AssetNativeApi.onApplyAssetToBlockError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseApplyAssetToBlockCallback(ubqId, handle)
        })
    }

    private fun internalApplyAssetProperty(
        ubqId: Int,
        handle: Int,
        asset: Asset,
        property: AssetProperty
    ) {
        runJob(ubqId, {
            applyAssetProperty(asset, property)
            AssetNativeApi.onApplyAssetPropertySuccess(ubqId, handle)
        }, {
            AssetNativeApi.onApplyAssetPropertyError(ubqId, handle, it.message ?: "")
        }, {
            AssetNativeApi.releaseApplyAssetPropertyCallback(ubqId, handle)
        })
    }

    /**
     * Returns Unit on success or the error message as a String. The Any? return type lets the
     * caller tell the two apart without an exception crossing the boundary.
     */
    private fun internalAddAsset(asset: AssetDefinition): Any? {
        return try {
            addAsset(asset)
            Unit
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

    private fun internalRemoveAsset(assetId: String): Any? {
        return try {
            removeAsset(assetId)
            Unit
        } catch (e: Exception) {
            e.message ?: ""
        }
    }

    // True when a subclass overrides applyAsset(asset)
    private fun internalIsApplyAssetImplemented(): Boolean {
        val implementation = this::class.java.getMethod(
            "applyAsset",
            Asset::class.java,
            Continuation::class.java
        ).declaringClass
        // The method is reported as implemented only when a subclass declares the override. The
        // empty default in AssetSource does not count.
        return implementation != AssetSource::class.java
    }

    // True when a subclass overrides applyAsset(asset, block)
    private fun internalIsApplyAssetToBlockImplemented(): Boolean {
        val implementation = this::class.java.getMethod(
            "applyAsset",
            Asset::class.java,
            Int::class.java,
            Continuation::class.java
        ).declaringClass
        return implementation != AssetSource::class.java
    }

    // True when a subclass overrides applyAssetProperty
    private fun internalIsApplyAssetPropertyImplemented(): Boolean {
        val implementation = this::class.java.getMethod(
            "applyAssetProperty",
            Asset::class.java,
            AssetProperty::class.java,
            Continuation::class.java
        ).declaringClass
        return implementation != AssetSource::class.java
    }

    /**
     * Find assets by query.
     * @param query The query to find assets.
     * @return A [FindAssetsResult].
     */
    public abstract suspend fun findAssets(query: FindAssetsQuery): FindAssetsResult

    /**
     * Get a list of grouped assets.
     * @return A list of group names.
     */
    public abstract suspend fun getGroups(): List<String>?

    /**
     * Fetch an asset by id.
     * @param id The id of an asset.
     * @param options Optional parameters.
     * @return An [Asset] instance or null.
     */
    public open suspend fun fetchAsset(
        id: String,
        options: FetchAssetOptions = FetchAssetOptions()
    ): Asset? {
        // internalFetchAsset rejects sources that keep this default before calling it.
        return null
    }

    /**
     * Add new Asset to source.
     * @param asset The new asset.
     */
    public open fun addAsset(asset: AssetDefinition) {}

    /**
     * Remove an asset by id.
     * @param assetId The id of the to be removed asset.
     */
    public open fun removeAsset(assetId: String) {}

    /**
     * Called when apply an asset to scene. Return the newly added block ID.
     * For example, add a sticker to scene.
     * @param asset the asset to be applied.
     * @return new block id.
     */
    public open suspend fun applyAsset(asset: Asset): Int? {
        return null
    }

    /**
     * Called when apply an asset to certain type of block.
     * For example, apply a sticker asset to a sticker block.
     * @param asset the asset to be applied.
     * @param block the block the asset is applied to.
     */
    public open suspend fun applyAsset(asset: Asset, block: Int) {
    }

    /**
     * Called when user selected an asset property from property menu.
     * @param asset the original asset containing this property.
     * @param property the selected property.
     */
    public open suspend fun applyAssetProperty(asset: Asset, property: AssetProperty) {
    }

    /**
     * The asset license of all elements in this asset source.
     */
    public open val license: AssetLicense? = null

    /**
     * The asset credits of all elements in this asset source.
     */
    public open val credits: AssetCredits? = null

    /**
     * An array of supported MIME type strings.
     * Whenever an asset is applied or added to the current scene, it is checked with this list of supported
     * MIME types.
     * Defaults to an empty array.
     * Note that this is not applied when setting a scene from source.
     */
    public open fun getSupportedMimeTypes(): List<String> = emptyList()

    internal companion object {
        private val jobMapping = ConcurrentHashMap<Int, Job>()
        internal fun cancelAllJobs(ubqId: Int) {
            // Removing the entry means the next getOrPut for this ubqId creates a fresh job. The
            // running children are cancelled with EngineStoppedCancellationException, and their
            // onComplete still fires.
            jobMapping.remove(ubqId)?.cancel(EngineStoppedCancellationException)
        }
    }
}
