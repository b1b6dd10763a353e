/*
 * Loads resources referenced by path into files in the platform resources directory, with one
 * service per engine id, and tracks each request's state by integer handle. loadResource records a
 * pending entry, copies or transcodes on the IO dispatcher, then publishes the result on
 * engineDispatcher. Callers poll the state, read the file path, and free the handle, which removes
 * the entry and deletes the file.
 */
package ly.img.engine.internal.android

import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ly.img.engine.internal.android.codec.HeifTranscoder
import ly.img.engine.internal.model.FetchResult

class ResourceLoaderService private constructor() {

    /**
     * Must be set before any load finishes, because each load switches to this dispatcher to
     * publish its result, and the mapping is written from there.
     */
    lateinit var engineDispatcher: MainCoroutineDispatcher

    private val coroutineScope = CoroutineScope(SupervisorJob())
    /**
     * Holds at most one entry per handle, so loading the same handle again replaces the earlier
     * entry.
     */
    internal val loadMapping: MutableMap<Int, FetchResult> = mutableMapOf()

    fun loadResource(handle: Int, path: String?) {
        if (path == null) {
            loadMapping[handle] = FetchResult.Error(IllegalArgumentException("Resource path cannot be null."))
            return
        }

        // A fresh object per call; its identity is what the finishing coroutine later checks
        // against.
        val pending = FetchResult.Pending(0)
        loadMapping[handle] = pending

        coroutineScope.launch(Dispatchers.IO) {
            val resultState = executeLoad(path)

            // The mapping is only updated on the engine thread.
            // A handle freed or reloaded meanwhile no longer holds this pending entry.
            val stored = withContext(engineDispatcher) {
                // Reference identity, not equality, is compared, so a newer pending entry from a
                // reload of the same handle is never overwritten by this older result.
                if (loadMapping[handle] === pending) {
                    loadMapping[handle] = resultState
                    true
                } else {
                    false
                }
            }
            // A result that was not stored cannot be read or freed later, so its file is deleted
            // here instead of staying in the resources directory.
            if (!stored && resultState is FetchResult.Success) {
                resultState.file.delete()
            }
        }
    }

    private fun executeLoad(path: String): FetchResult {
        return try {
            val context = ApplicationContextHolder.applicationContext
            val resourcesDir = PlatformService.getResourcesDirectory()
            val source = ResourceSource.from(path)
                ?: return FetchResult.Error(IllegalStateException("Could not open input stream to path $path."))

            // Transcoding is tried first; a null return means the source's bytes are copied
            // unchanged below.
            HeifTranscoder.transcodeIfNeeded(context, source, resourcesDir)?.let {
                return FetchResult.Success(it)
            }

            val inputStream = source.openStream(context)
                ?: return FetchResult.Error(IllegalStateException("Could not open input stream to path $path."))
            inputStream.use {
                // A random name keeps concurrent loads from writing to the same file.
                val outputFile = File(resourcesDir, UUID.randomUUID().toString())
                FileOutputStream(outputFile).use { output ->
                    it.copyTo(output)
                }
                FetchResult.Success(outputFile)
            }
        } catch (e: Exception) {
            LoggerService.e(TAG, "loadResourceError", e)
            FetchResult.Error(e)
        }
    }

    fun getLoadState(handle: Int): Int {
        // An unknown or freed handle yields 2; otherwise the stored state's own key is returned.
        val state = loadMapping[handle] ?: return 2
        return state.key
    }

    fun getLoadFullState(handle: Int): FetchResult? {
        return loadMapping[handle]
    }

    fun getLoadResult(handle: Int): String {
        // Precondition: the handle's state is Success; a missing, pending or error entry makes the
        // cast throw.
        val state = loadMapping[handle] as FetchResult.Success
        return state.file.absolutePath
    }

    fun freeLoadResult(handle: Int) {
        // Removing a pending entry makes its running load discard its result and delete the file
        // when it finishes.
        val result = loadMapping.remove(handle)
        if (result is FetchResult.Success) {
            coroutineScope.launch(Dispatchers.IO) { result.file.delete() }
        }
    }

    fun release() {
        // Only the child jobs are cancelled; the supervisor job stays active, so the scope can
        // still launch later loads.
        coroutineScope.coroutineContext.cancelChildren()
        loadMapping.clear()
    }

    companion object {
        private const val TAG = "ResourceLoaderService"

        private val instanceMapping = ConcurrentHashMap<Int, ResourceLoaderService>()

        @JvmStatic
        fun getInstance(ubqId: Int): ResourceLoaderService {
            val existing = instanceMapping[ubqId]
            if (existing != null) return existing

            val created = ResourceLoaderService()
            // If two threads pass the lookup at once, putIfAbsent keeps whichever service was
            // inserted first and both callers return it.
            val concurrent = instanceMapping.putIfAbsent(ubqId, created)
            return concurrent ?: created
        }

        @JvmStatic
        fun removeInstance(ubqId: Int) {
            // Releasing cancels in-flight loads and clears all handle states of that engine id.
            instanceMapping.remove(ubqId)?.release()
        }
    }
}
