// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) loaders of its default and demo asset sources: only what the first commit's files call; the loading is the engine's, which never runs.
package ly.img.engine

import android.net.Uri
import ly.img.engine.internal.api.engineNotRunning

internal class DefaultAssetSourceLoaderService(private val engine: Engine) {
    suspend fun populateAssetSource(id: String, jsonUri: Uri, replaceBaseUri: Uri?): Unit = engineNotRunning()
}

internal suspend fun loadDefaultAssetSource(engine: Engine, source: DefaultAssetSource, baseUri: Uri): Unit = engineNotRunning()

internal suspend fun loadDemoAssetSource(engine: Engine, source: DemoAssetSource, sourceUri: Uri, baseUri: Uri): Unit =
    engineNotRunning()
