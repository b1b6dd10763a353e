/*
 * Connects the public asset API to the native asset layer, passing this engine instance's ubqId
 * with every call. Methods that return directly run the native call inside runBlocking and then
 * call engine.markIdleNot(). Suspending methods register a NativeCallbackImpl that resumes a
 * cancellable continuation with the native result. If the caller cancels, the callback handle is
 * released, but only when the same engine instance is still running. The event methods turn native
 * listener registrations into flows, and each listener is released when its collector stops.
 */
package ly.img.engine.internal.api.asset

import android.net.Uri
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.Asset
import ly.img.engine.AssetApi
import ly.img.engine.AssetCredits
import ly.img.engine.AssetDefinition
import ly.img.engine.AssetLicense
import ly.img.engine.AssetProperty
import ly.img.engine.AssetSource
import ly.img.engine.Engine
import ly.img.engine.FetchAssetOptions
import ly.img.engine.FindAssetsQuery
import ly.img.engine.FindAssetsResult
import ly.img.engine.internal.api.BaseApi

/**
 * Every method uses the ubqId and nativeAPI inherited from BaseApi, so calls made after release()
 * target native state that has already been released.
 */
internal class AssetApiImpl(engine: Engine) : BaseApi<AssetNativeApi>(engine, AssetNativeApi), AssetApi {

    override fun addSource(source: AssetSource) {
        // Blocks the calling thread until the native side has taken the source, and only then
        // signals the engine.
        runBlocking { nativeAPI.addSource(ubqId, source) }
        engine.markIdleNot()
    }

    override fun addLocalSource(
        sourceId: String,
        supportedMimeTypes: List<String>,
        applyAsset: (suspend (asset: Asset) -> Int)?,
        applyAssetToBlock: (suspend (asset: Asset, block: Int) -> Unit)?,
    ) {
        runBlocking {
            // The wrapper carries only the mime types and the two apply lambdas; its findAssets
            // and fetchAsset throw if they are ever invoked.
            val source = LocalAssetSource(supportedMimeTypes, sourceId, applyAsset, applyAssetToBlock)
            nativeAPI.addSource(ubqId, source)
        }
        engine.markIdleNot()
    }

    override fun addLocalSourceFromJSON(
        contentJSON: String,
        basePath: String?,
        matcher: List<String>?,
    ): String {
        // Blocks the caller until the native callback resumes the continuation, which turns the
        // callback-based native call into a plain return value.
        return runBlocking {
            suspendCancellableCoroutine<String> { continuation ->
                requireValidEngine()
                // The mapper casts the raw native result to String; any other type throws when the
                // callback tries to resume.
                val callback = BaseApi.NativeCallbackImpl(continuation) { it as String }
                nativeAPI.addLocalSourceFromJSONString(
                    ubqId,
                    contentJSON,
                    basePath,
                    matcher,
                    callback,
                )
                engine.markIdleNot()

                // Handle and engine id are captured now so the cancellation handler can compare
                // them later, when the engine may have changed.
                val handle = callback.handle
                val engineUbqId = engine.ubqId
                // Release the native callback only while the same engine instance is still running
                continuation.invokeOnCancellation {
                    if (engine.isEngineRunning && engineUbqId == ubqId) {
                        engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                    }
                }
            }
        }.also {
            // Runs a second time, after the blocking wait returns with the result, whereas the
            // earlier call ran right after the request was sent.
            engine.markIdleNot()
        }
    }

    override suspend fun addLocalSourceFromJSON(contentUri: Uri, matcher: List<String>?): String {
        // Same callback and cancellation scheme as the string overload, but it suspends instead of
        // blocking, and the Uri is passed to native code as its string form.
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as String }
            nativeAPI.addLocalSourceFromJSONURI(
                ubqId,
                contentUri.toString(),
                matcher,
                callback,
            )
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override fun removeSource(sourceId: String) {
        // Blocks until the native removal returns, then signals the engine.
        runBlocking { nativeAPI.removeSource(ubqId, sourceId) }
        engine.markIdleNot()
    }

    override fun findAllSources(): List<String> {
        return runBlocking {
            // The also block calls markIdleNot after the list is obtained and returns the list
            // unchanged.
            nativeAPI.findAllSources(ubqId)
        }.also {
            engine.markIdleNot()
        }
    }

    override fun addAsset(sourceId: String, asset: AssetDefinition) {
        // Adds the definition to the source named by sourceId; the native layer decides what
        // happens if the source or the asset id does not exist.
        runBlocking { nativeAPI.addAsset(ubqId, sourceId, asset) }
        engine.markIdleNot()
    }

    override fun removeAsset(sourceId: String, assetId: String) {
        runBlocking { nativeAPI.removeAsset(ubqId, sourceId, assetId) }
        engine.markIdleNot()
    }

    override fun getSourceSupportedMimeTypes(sourceId: String): List<String> {
        // The result is returned as the native layer produced it, after the engine is signalled.
        return runBlocking { nativeAPI.getSourceSupportedMimeTypes(ubqId, sourceId) }.also {
            engine.markIdleNot()
        }
    }

    override suspend fun findAssets(sourceId: String, query: FindAssetsQuery): FindAssetsResult {
        // Suspends until the native callback delivers a FindAssetsResult, which the mapper casts.
        // Cancelling the caller releases the native callback if this engine is still the one
        // running.
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as FindAssetsResult }
            nativeAPI.findAssets(ubqId, sourceId, query, callback)
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override suspend fun fetchAsset(
        sourceId: String,
        assetId: String,
        options: FetchAssetOptions,
    ): Asset {
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            // The mapper casts to the non-null Asset type, so a result that is not an Asset throws
            // when the continuation is resumed.
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as Asset }
            nativeAPI.fetchAsset(ubqId, sourceId, assetId, options, callback)
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    /**
     * The cast to List<String> is unchecked because of type erasure: only the List type is checked
     * at runtime, and the element types are not.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getGroups(sourceId: String): List<String> {
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as List<String> }
            nativeAPI.getGroups(ubqId, sourceId, callback)
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override fun getCredits(sourceId: String): AssetCredits? {
        // A null from the native layer passes through unchanged, meaning the source has no
        // credits.
        return runBlocking { nativeAPI.getCredits(ubqId, sourceId) }.also {
            engine.markIdleNot()
        }
    }

    override fun getLicense(sourceId: String): AssetLicense? {
        // Same as getCredits: a null license from native is returned as is.
        return runBlocking { nativeAPI.getLicense(ubqId, sourceId) }.also {
            engine.markIdleNot()
        }
    }

    override suspend fun applyAssetSourceAsset(sourceId: String, asset: Asset): Int {
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            // The Int produced by the native apply step is returned to the caller as is.
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as Int }
            nativeAPI.applyAssetSourceAsset(ubqId, sourceId, asset, callback)
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }

    }

    override suspend fun applyAssetSourceAsset(sourceId: String, asset: Asset, block: Int) {
        suspendCancellableCoroutine<Unit> { continuation ->
            requireValidEngine()
            // The mapper ignores the native payload and resumes with Unit, so the caller only
            // learns that the apply step finished.
            val callback = BaseApi.NativeCallbackImpl(continuation) { Unit }
            nativeAPI.applyAssetSourceAssetToBlock(
                ubqId,
                sourceId,
                asset,
                block,
                callback,
            )
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override suspend fun defaultApplyAsset(asset: Asset): Int {
        return suspendCancellableCoroutine { continuation ->
            requireValidEngine()
            // Uses the engine's default apply behaviour instead of a named source; the returned
            // Int comes straight from the native result.
            val callback = BaseApi.NativeCallbackImpl(continuation) { it as Int }
            nativeAPI.defaultApplyAsset(ubqId, asset, callback)
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override suspend fun defaultApplyAsset(asset: Asset, block: Int) {
        suspendCancellableCoroutine<Unit> { continuation ->
            requireValidEngine()
            // Default apply onto an existing block; as in the other block overload, the native
            // payload is dropped and Unit is returned.
            val callback = BaseApi.NativeCallbackImpl(continuation) { Unit }
            nativeAPI.defaultApplyAssetToBlock(
                ubqId,
                asset,
                block,
                callback,
            )
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override fun onAssetSourceAdded(): Flow<String> = callbackFlow {
        // Each collection registers its own native listener. trySend does not suspend, and its
        // result is ignored, so an event that cannot be sent is dropped.
        requireValidEngine()
        val handle = nativeAPI.onAssetSourceAdded(ubqId) { sourceId: String -> trySend(sourceId) }
        // awaitClose keeps the flow open until the collector cancels or completes, and only then
        // is the native listener released.
        awaitClose { engine.coreNativeApi.releaseCallback(ubqId, handle) }
    }

    override fun onAssetSourceRemoved(): Flow<String> = callbackFlow {
        requireValidEngine()
        // Same registration and release scheme as onAssetSourceAdded, for removal events.
        val handle = nativeAPI.onAssetSourceRemoved(ubqId) { sourceId: String -> trySend(sourceId) }
        awaitClose { engine.coreNativeApi.releaseCallback(ubqId, handle) }
    }

    override fun onAssetSourceUpdated(): Flow<String> = callbackFlow {
        requireValidEngine()
        // Same scheme again, for update events; each emitted value is the source id that changed.
        val handle = nativeAPI.onAssetSourceUpdated(ubqId) { sourceId: String -> trySend(sourceId) }
        awaitClose { engine.coreNativeApi.releaseCallback(ubqId, handle) }
    }

    override fun assetSourceContentsChanged(sourceId: String) {
        // Blocks until the native side has been told about the change to sourceId's contents, then
        // signals the engine.
        runBlocking { nativeAPI.assetSourceContentsChanged(ubqId, sourceId) }
        engine.markIdleNot()
    }

    override suspend fun applyAssetSourceProperty(
        sourceId: String,
        asset: Asset,
        property: AssetProperty,
    ) {
        suspendCancellableCoroutine<Unit> { continuation ->
            requireValidEngine()
            val callback = BaseApi.NativeCallbackImpl(continuation) { Unit }
            // Sends the property change for this asset to the native layer; completion resumes
            // with Unit, and any native payload is ignored.
            nativeAPI.applyAssetSourceProperty(
                ubqId,
                sourceId,
                asset,
                property,
                callback,
            )
            engine.markIdleNot()

            val handle = callback.handle
            val engineUbqId = engine.ubqId
            continuation.invokeOnCancellation {
                if (engine.isEngineRunning && engineUbqId == ubqId) {
                    engine.coreNativeApi.releaseCallback(engineUbqId, handle)
                }
            }
        }
    }

    override fun release() {
        // The base release runs first, then the native asset state kept for this ubqId is
        // released.
        super.release()
        AssetNativeApi.release(ubqId)
    }
}
