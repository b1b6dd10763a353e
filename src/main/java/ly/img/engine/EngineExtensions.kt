package ly.img.engine

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Load and add several default [AssetSource].
 * @param baseUri Base URI to load the assets and thumbnails.
 * @param exclude AssetSources to exclude from the [baseUri].
 */
suspend fun Engine.addDefaultAssetSources(
    baseUri: Uri = Uri.parse("https://cdn.example/assets/v4"),
    exclude: Set<DefaultAssetSource> = setOf()
) = coroutineScope {
    // Checks that the caller is on the engine thread.
    requireEngineThread()

    // toSet drops duplicates. Each source loads in its own concurrent coroutine, and all are
    // joined before the metadata step. A failing load cancels its siblings and rethrows.
    DefaultAssetSource.values().filter { it !in exclude }.toSet().map { source ->
        launch { loadDefaultAssetSource(this@addDefaultAssetSources, source, baseUri) }
    }.forEach { it.join() }

    // Store the base URI on the scene once one is active.
    CoroutineScope(coroutineContext + Job()).launch {
        // Waits for the first active scene when none exists yet. The scope has its own Job, so
        // this launch is not a child of coroutineScope and the function returns without waiting
        // for a scene.
        val sceneBlockId = scene.get() ?: scene.onActiveChanged().map { scene.get() }.filterNotNull().first()
        block.setMetadata(
            sceneBlockId,
            "ly.img.defaultAssetSourcesBaseUri",
            baseUri.toString(),
        )
    }
}

/**
 * Get the [baseUri] of the default asset sources added with [Engine.addDefaultAssetSources].
 */
fun Engine.getDefaultAssetSourcesBaseUri(): Uri? {
    requireEngineThread()
    // Returns null when there is no scene, when the key is absent, or when its stored value is
    // null.
    val sceneBlockId = scene.get() ?: return null
    return if (block.hasMetadata(sceneBlockId, "ly.img.defaultAssetSourcesBaseUri")) {
        val baseUriString = block.getMetadata(sceneBlockId, "ly.img.defaultAssetSourcesBaseUri")
            ?: return null
        Uri.parse(baseUriString)
    } else {
        null
    }
}

/**
 * Load and add several demo [AssetSource].
 * @param exclude AssetSources to exclude from [baseUri].
 * @param sceneMode The SceneMode for the Engine.
 * @param withUploadAssetSources Add default "ly.img.image.upload", "ly.img.video.upload" and "ly.img.audio.upload" source.
 * @param baseUri Base URI to load the asset sources and thumbnails.
 */
suspend fun Engine.addDemoAssetSources(
    /**
     * AssetSources to exclude.
     */
    exclude: Set<DemoAssetSource> = setOf(),
    sceneMode: SceneMode = SceneMode.DESIGN,
    withUploadAssetSources: Boolean = false,
    baseUri: Uri = Uri.parse("https://cdn.example/assets/demo/v3")
) {
    coroutineScope {
        requireEngineThread()
        // The source ids are read once, before any upload source is added. Upload sources whose
        // key is already registered are skipped.
        val foundSources = asset.findAllSources()

        fun shouldAddSource(source: DemoAssetSource, list: List<String>, set: Set<DemoAssetSource>) =
            !list.contains(source.key) && !set.contains(source)

        // First we setup local sources for uploads if feature is enabled.
        if (withUploadAssetSources && shouldAddSource(DemoAssetSource.IMAGE_UPLOAD, foundSources, exclude)) {
            val IMAGE_MIME_TYPES = listOf(
                "image/jpeg",
                "image/png",
                "image/heic",
                "image/heif",
                "image/svg+xml",
                "image/gif",
                "image/bmp",
            )
            asset.addLocalSource(
                DemoAssetSource.IMAGE_UPLOAD.key,
                IMAGE_MIME_TYPES
            )
        }

        // Video and audio upload sources are only added in VIDEO mode.
        if (sceneMode == SceneMode.VIDEO && withUploadAssetSources && shouldAddSource(DemoAssetSource.VIDEO_UPLOAD, foundSources, exclude)) {
            val VIDEO_MIME_TYPES = listOf("video/mp4")
            asset.addLocalSource(
                DemoAssetSource.VIDEO_UPLOAD.key,
                VIDEO_MIME_TYPES
            )
        }

        if (sceneMode == SceneMode.VIDEO && withUploadAssetSources && shouldAddSource(DemoAssetSource.AUDIO_UPLOAD, foundSources, exclude)) {
            val AUDIO_MIME_TYPES =
                listOf("audio/x-m4a", "audio/mp3", "audio/mpeg")
            asset.addLocalSource(
                DemoAssetSource.AUDIO_UPLOAD.key,
                AUDIO_MIME_TYPES
            )
        }

        // Now we add other sources based on the SceneMode
        when (sceneMode) {
            SceneMode.DESIGN -> listOf(
                DemoAssetSource.IMAGE,
                DemoAssetSource.TEXT_COMPONENTS,
            )

            SceneMode.VIDEO -> listOf(
                DemoAssetSource.IMAGE,
                DemoAssetSource.VIDEO,
                DemoAssetSource.AUDIO,
                DemoAssetSource.TEXT_COMPONENTS,
            )
        }.filter { it !in exclude }.toSet().map { source ->
            val sourceUri = Uri.parse("$baseUri/${source.key}/content.json")
            // The URI is built from the base URI and the key. For example, base ".../demo/v3" and
            // key "k" give ".../demo/v3/k/content.json". All loads run concurrently and are joined
            // before returning.
            launch { loadDemoAssetSource(this@addDemoAssetSources, source, sourceUri, baseUri) }
        }.forEach { it.join() }

    }
}

/**
 * Load [jsonUri] as asset source content to an existing [id] [ly.img.engine.LocalAssetSource], with option to override [replaceBaseUri].
 */
internal suspend fun Engine.populateAssetSource(
    /**
     * id of the existing upload [ly.img.engine.LocalAssetSource].
     */
    id: String,
    /**
     * Json Uri that contains assets.
     */
    jsonUri: Uri,
    /**
     * Optionally replaces base (schema + host) of every asset from some input URL.
     */
    replaceBaseUri: Uri? = null,
) {
    requireEngineThread()
    // Checks the engine thread, then hands the work to the loader service.
    defaultAssetSourceLoaderService.populateAssetSource(id, jsonUri, replaceBaseUri)
}

/**
 * Export all current setting properties.
 */
fun Engine.exportSettings(): List<Setting> = editor.findAllSettings().map { s ->
    when (editor.getSettingType(s)) {
        // Each setting is read with the getter for its reported type. Any other type throws, so
        // the whole export fails.
        PropertyType.BOOL -> Setting.Boolean(s, editor.getSettingBoolean(s))
        PropertyType.INT -> Setting.Int(s, editor.getSettingInt(s))
        PropertyType.FLOAT -> Setting.Float(s, editor.getSettingFloat(s))
        PropertyType.STRING -> Setting.String(s, editor.getSettingString(s))
        PropertyType.COLOR -> Setting.Color(s, editor.getSettingColor(s))
        PropertyType.ENUM -> Setting.Enum(s, editor.getSettingEnum(s))
        else -> error(
            "Unsupported property type $s in the Engine settings. " +
                "Please report this issue."
        )
    }
}

/**
 * Import settings property values into Engine.
 */
fun Engine.importSettings(settings: List<Setting>) = settings.forEach { setting ->
    when (setting) {
        is Setting.Boolean -> editor.setSettingBoolean(setting.keypath, setting.value)
        is Setting.Int -> editor.setSettingInt(setting.keypath, setting.value)
        is Setting.Float -> editor.setSettingFloat(setting.keypath, setting.value)
        is Setting.String -> editor.setSettingString(setting.keypath, setting.value)
        is Setting.Color -> editor.setSettingColor(setting.keypath, setting.value)
        is Setting.Enum -> editor.setSettingEnum(setting.keypath, setting.value)
    }
}
