// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) TypefaceProvider: only what the first commit's files call.
package ly.img.editor.core.library.data

import ly.img.engine.Engine
import ly.img.engine.FindAssetsQuery
import ly.img.engine.Typeface

/**
 * Looks typefaces up by name in the engine's typeface asset source.
 */
class TypefaceProvider {
    suspend fun provideTypeface(engine: Engine, name: String): Typeface? =
        engine.asset.findAssets(
            sourceId = TYPEFACE_SOURCE_ID,
            query = FindAssetsQuery(perPage = 10, page = 0, query = name),
        ).assets.firstOrNull { it.label == name }?.assetPayload?.typeface

    private companion object {
        const val TYPEFACE_SOURCE_ID = "ly.img.typeface"
    }
}
