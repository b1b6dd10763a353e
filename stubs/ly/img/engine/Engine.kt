// Stand-in for the IMG.LY engine (ly.img.engine, a native renderer not served by the registry): only what the first commit's files call; it accepts no licence, so it never runs.
package ly.img.engine

import android.view.Surface
import kotlinx.coroutines.CancellationException
import ly.img.engine.internal.android.LicenseService
import ly.img.engine.internal.api.asset.AssetApiImpl
import ly.img.engine.internal.api.block.BlockApiImpl
import ly.img.engine.internal.api.core.CoreNativeApi
import ly.img.engine.internal.api.editor.EditorApiImpl
import ly.img.engine.internal.api.engineNotRunning
import ly.img.engine.internal.api.event.EventApiImpl
import ly.img.engine.internal.api.variable.VariableApiImpl
import okhttp3.OkHttpClient
import java.io.IOException

class Engine(val ubqId: Int) {
    val isEngineRunning: Boolean = false
    val coreNativeApi = CoreNativeApi

    val block: BlockApi = BlockApiImpl(this)
    val scene: SceneApiImpl = SceneApiImpl()
    val editor: EditorApi = EditorApiImpl(this)
    val asset: AssetApi = AssetApiImpl(this)
    val event: EventApi = EventApiImpl()
    val variable: VariableApi = VariableApiImpl(this)

    internal val defaultAssetSourceLoaderService = DefaultAssetSourceLoaderService(this)

    // The licence check runs unchanged; its network calls fail at once and the unlock refuses every licence, so start always throws.
    suspend fun start(license: String, userId: String? = null) {
        LicenseService.unlock(offlineClient, license, userId) {
            throw EngineException("The stand-in engine accepts no licence.")
        }
    }

    // Nothing runs, so there is nothing to stop.
    fun stop() {}

    fun bindOffscreen(width: Int, height: Int) {
        requireEngineThread()
    }

    fun markIdleNot() {
        requireEngineThread()
    }

    fun surfaceCreated(surface: Surface, width: Int, height: Int) {
        requireEngineThread()
    }

    fun surfaceChanged(width: Int, height: Int) {
        requireEngineThread()
    }

    fun surfaceDestroyed() {
        requireEngineThread()
    }

    // A stopped engine has no engine thread.
    internal fun requireEngineThread() {
        if (!isEngineRunning) engineNotRunning()
    }

    private companion object {
        val offlineClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { throw IOException("The stand-in engine reaches no network.") }
            .build()
    }
}

class EngineException(message: String) : Exception(message)

object EngineStoppedCancellationException : CancellationException("Engine stopped.")
