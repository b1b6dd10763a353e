// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) AssetLibrary: only what the first commit's files call.
package ly.img.editor.core.library

import ly.img.engine.SceneMode

/**
 * Holds the categories it is given; asking for one it was not given fails.
 */
class AssetLibrary(
    private val stickers: LibraryCategory? = null,
    private val texts: LibraryCategory? = null,
    private val images: LibraryCategory? = null,
    private val elements: LibraryCategory? = null,
    private val shapes: LibraryCategory? = null,
    private val audios: LibraryCategory? = null,
    private val gallery: LibraryCategory? = null,
    private val clips: LibraryCategory? = null,
) {
    fun stickers(sceneMode: SceneMode): LibraryCategory = requireNotNull(stickers) { "No stickers category" }

    fun text(sceneMode: SceneMode): LibraryCategory = requireNotNull(texts) { "No texts category" }

    fun images(sceneMode: SceneMode): LibraryCategory = requireNotNull(images) { "No images category" }

    fun elements(sceneMode: SceneMode): LibraryCategory = requireNotNull(elements) { "No elements category" }

    fun shapes(sceneMode: SceneMode): LibraryCategory = requireNotNull(shapes) { "No shapes category" }

    fun audios(sceneMode: SceneMode): LibraryCategory = requireNotNull(audios) { "No audios category" }

    fun gallery(sceneMode: SceneMode): LibraryCategory = requireNotNull(gallery) { "No gallery category" }

    fun clips(sceneMode: SceneMode): LibraryCategory = requireNotNull(clips) { "No clips category" }

    companion object {
        fun getDefault(
            stickers: LibraryCategory? = null,
            texts: LibraryCategory? = null,
            images: LibraryCategory? = null,
        ): AssetLibrary = AssetLibrary(stickers = stickers, texts = texts, images = images)
    }
}
