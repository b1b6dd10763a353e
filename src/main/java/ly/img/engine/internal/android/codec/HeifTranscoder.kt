/*
 * Converts HEIF and HEIC images into PNG files on Android 10 and later, and returns null in every
 * other case. A source counts as HEIF if its MIME type, its file extension, or the brands in its
 * ISO-BMFF ftyp header say so, checked in that order. Matching sources are decoded with
 * ImageDecoder and written as a PNG under a random UUID name in the given directory. Any failure
 * is logged and also returns null.
 */
package ly.img.engine.internal.android.codec

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.os.Build
import java.io.File
import java.util.Locale
import java.util.UUID
import ly.img.engine.internal.android.LoggerService
import ly.img.engine.internal.android.ResourceSource

internal object HeifTranscoder {

    private const val TAG = "HeifTranscoder"
    private const val FTYP_BOX_TYPE = "ftyp"

    private val HEIF_MIME_TYPES = setOf(
        "image/heic",
        "image/heic-sequence",
        "image/heif",
        "image/heif-sequence",
        "image/heics",
        "image/heifs",
    )

    private val HEIF_FILE_EXTENSIONS = setOf("heic", "heif", "heics", "heifs")

    private val HEIF_BRAND_CODES = setOf(
        "heic",
        "heix",
        "hevc",
        "hevx",
        "heim",
        "heis",
        "hevm",
        "hevs",
        "mif1",
        "msf1",
    )

    fun transcodeIfNeeded(
        context: Context,
        source: ResourceSource,
        outputDirectory: File,
    ): File? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        if (!isHeif(context, source)) return null

        val imageSource = source.decoderSource(context) ?: run {
            LoggerService.e(TAG, "Failed to create decoder source for HEIF resource: ${source.originalPath}")
            return null
        }

        return try {
            // Requests a software-allocated, immutable bitmap, so the pixel data sits in process
            // memory for compression.
            val bitmap = ImageDecoder.decodeBitmap(imageSource) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.isMutableRequired = false
            }

            // A random UUID name keeps repeated transcodes in the same directory from overwriting
            // one another.
            val output = File(outputDirectory, "${UUID.randomUUID()}.png")
            output.outputStream().use { outputStream ->
                val success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                // error() throws IllegalStateException, which the catch below turns into a logged
                // null result.
                if (!success) error("Failed to compress transcoded HEIF bitmap.")
            }
            bitmap.recycle()
            LoggerService.d(TAG, "Transcoded HEIF resource to ${output.name}")
            output
        } catch (throwable: Throwable) {
            LoggerService.e(TAG, "Failed to transcode HEIF resource", throwable)
            null
        }
    }

    private fun isHeif(context: Context, source: ResourceSource): Boolean {
        // The MIME type is lowercased first. Any MIME type containing "heif" also counts, beyond
        // the listed ones.
        source.mimeType(context)?.lowercase(Locale.US)?.let { mimeType ->
            if (mimeType in HEIF_MIME_TYPES || mimeType.contains("heif")) {
                return true
            }
        }

        // The extension is matched exactly against the lowercase set.
        source.extension()?.let { extension ->
            if (extension in HEIF_FILE_EXTENSIONS) {
                return true
            }
        }

        return hasHeifBrand(context, source)
    }

    private fun hasHeifBrand(context: Context, source: ResourceSource): Boolean {
        return try {
            val header = ByteArray(48)
            // Reads at most 48 header bytes in one read call. A read of -1 or fewer than 12 bytes
            // fails the check below.
            val bytesRead = source.openStream(context)?.use { inputStream ->
                inputStream.read(header)
            } ?: return false

            if (bytesRead < 12) return false
            // Bytes 4 to 7 of the first box must spell the ftyp type, while the box size in bytes
            // 0 to 3 is not checked.
            if (String(header, 4, 4, Charsets.US_ASCII) != FTYP_BOX_TYPE) return false

            // major brand at offset 8, compatible brands from offset 16
            val brands = buildList {
                if (bytesRead >= 12) add(String(header, 8, 4, Charsets.US_ASCII))
                // Offset 12 holds the minor version and is skipped. A full 48-byte read gives the
                // major brand plus 8 compatible brands, at offsets 16 through 44.
                var offset = 16
                while (offset + 4 <= bytesRead && offset + 4 <= header.size) {
                    add(String(header, offset, 4, Charsets.US_ASCII))
                    offset += 4
                }
            }

            brands.any { it.lowercase(Locale.US) in HEIF_BRAND_CODES }
        } catch (error: Throwable) {
            // An unreadable stream counts as not HEIF instead of propagating an exception.
            false
        }
    }
}
