/*
 * Resolves a path string into either a bundled asset or a content-resolver URI, giving uniform
 * access to its stream, ImageDecoder source, MIME type and extension. from picks the variant by
 * prefix; the loader then hands the source to the transcoder or opens its stream.
 */
package ly.img.engine.internal.android

import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.InputStream
import java.util.Locale

/**
 * A source of resource data: either a bundled asset or a URI resolved through the content resolver.
 */
sealed class ResourceSource {
    abstract val originalPath: String

    /**
     * Each variant catches stream and decoder failures and returns null; mimeType stays null
     * unless a variant overrides it.
     */
    abstract fun openStream(context: Context): InputStream?
    abstract fun decoderSource(context: Context): ImageDecoder.Source?
    open fun mimeType(context: Context): String? = null

    /** Lowercased file extension (without dot) of [originalPath], or null if there is none. */
    open fun extension(): String? = originalPath.substringAfterLast('.', "").ifEmpty { null }?.lowercase(Locale.US)

    class Asset(override val originalPath: String, private val assetPath: String) : ResourceSource() {
        override fun openStream(context: Context) =
            runCatching { context.assets.open(assetPath) }.getOrNull()

        override fun decoderSource(context: Context) =
            runCatching { ImageDecoder.createSource(context.assets, assetPath) }.getOrNull()

        // The MIME type comes only from originalPath's extension, e.g. a path ending photo.JPG is
        // looked up as jpg.
        override fun mimeType(context: Context) =
            extension()?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
    }

    class Content(override val originalPath: String, val uri: Uri) : ResourceSource() {
        override fun openStream(context: Context) =
            runCatching { context.contentResolver.openInputStream(uri) }.getOrNull()

        override fun decoderSource(context: Context) =
            runCatching { ImageDecoder.createSource(context.contentResolver, uri) }.getOrNull()

        /**
         * The content resolver may return null when it has no type for the URI.
         */
        override fun mimeType(context: Context): String? = context.contentResolver.getType(uri)

        /**
         * The URI's last path segment is tried first; if it has no dot, the extension of
         * originalPath is used instead.
         */
        override fun extension(): String? =
            (uri.lastPathSegment?.substringAfterLast('.', "")?.ifEmpty { null })?.lowercase(Locale.US)
                ?: super.extension()
    }

    companion object {
        // Path prefixes that refer to bundled assets.
        private const val BUNDLE_PREFIX = "bundle://"
        private const val ASSET_PREFIX = "file:///android_asset/"

        @Suppress("ReturnCount")
        fun from(path: String): ResourceSource? {
            if (path.startsWith(BUNDLE_PREFIX)) {
                return Asset(path, path.substring(BUNDLE_PREFIX.length))
            }
            if (path.startsWith(ASSET_PREFIX)) {
                return Asset(path, path.substring(ASSET_PREFIX.length))
            }
            // Any other path is treated as a URI; if parsing throws, from returns null, which the
            // loader reports as an error.
            return Content(path, runCatching { Uri.parse(path) }.getOrNull() ?: return null)
        }
    }
}
