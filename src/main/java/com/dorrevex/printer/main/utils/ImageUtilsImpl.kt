/*
 * Builds Image records from file paths or content URIs, using the content resolver for MIME type
 * and pixel size. Paths go through the injected scanFile to get a URI; HEIC files are re-encoded
 * to a JPEG beside the original, keeping its EXIF orientation, and that JPEG is scanned for the
 * URI used instead. An unresolvable URI or unreadable size surfaces as FileNotFoundException.
 */
package com.dorrevex.printer.main.utils

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.dorrevex.printer.logic.main.data.IMAGE_QUALITY
import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.data.MimeType
import com.dorrevex.printer.logic.main.printer.PrinterError
import com.dorrevex.printer.logic.main.utils.ImageUtils
import com.dorrevex.printer.util.getBitmapSize
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImageUtilsImpl(
    private val scanFile: (path: String) -> Uri?,
    private val contentResolver: ContentResolver,
) : ImageUtils {

    override suspend fun getImageFromFile(path: String): Image {
        var uri = scanFile(path) ?: throw FileNotFoundException()
        val name = File(path).nameWithoutExtension
        val mimeTypeString = contentResolver.getType(uri)
        var mimeType = MimeType.fromMimeTypeString(mimeTypeString)
        // The lowercased resolver type decides conversion; the returned Image then points at the
        // JPEG, not the HEIC.
        if (mimeTypeString?.lowercase() == MimeType.HEIC.value) {
            val file = convertHeicToJpg(contentResolver, path, uri)
            mimeType = MimeType.JPEG
            uri = scanFile(file.absolutePath) ?: throw FileNotFoundException()
        }

        // Width and height are read from the final URI, so for HEIC input they describe the
        // converted JPEG.
        val (width, height) = contentResolver.getBitmapSize(uri.toString()) ?: throw FileNotFoundException()
        return Image(uri.toString(), "tmp", name, orientation = 0, width, height)
    }

    override suspend fun getImageFromUri(uri: String): Image {
        val parsedUri = Uri.parse(uri)
        // Drops only the last extension, so "photo.v2.png" gives "photo.v2"; a URI without a path
        // segment gives an empty name.
        val name = parsedUri.lastPathSegment?.substringBeforeLast(".") ?: ""
        val mimeTypeString = contentResolver.getType(parsedUri)
        val mimeType = MimeType.fromMimeTypeString(mimeTypeString)
        val (width, height) = contentResolver.getBitmapSize(uri) ?: throw FileNotFoundException()
        return Image(uri, "tmp", name, orientation = 0, width, height)
    }

    /**
     * Runs the size lookup on the IO dispatcher, passing the path string straight to
     * getBitmapSize.
     */
    override suspend fun getImageSize(path: String) = withContext(Dispatchers.IO) {
        contentResolver.getBitmapSize(path) ?: throw FileNotFoundException()
    }

    private fun convertHeicToJpg(contentResolver: ContentResolver, heicPath: String, uri: Uri): File {
        val originalExif = ExifInterface(heicPath)
        val orientation = originalExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        val bitmap = decodeHeic(contentResolver, uri)
            ?: throw PrinterError("Failed to decode bitmap (photo in HEIC format).")

        // Replaces only the last extension, so "a/b.heic" becomes "a/b.jpg"; an existing file
        // there is overwritten.
        val jpgPath = heicPath.substringBeforeLast('.') + ".jpg"
        val file = File(jpgPath).apply {
            outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_QUALITY, out)
            }
        }

        // Carry the original orientation over to the converted JPEG
        val newExif = ExifInterface(jpgPath)
        newExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
        newExif.saveAttributes()
        return file
    }

    /**
     * Returns null when decoding throws IOException, which convertHeicToJpg turns into a
     * PrinterError.
     */
    private fun decodeHeic(contentResolver: ContentResolver, uri: Uri) = try {
        ImageDecoder.createSource(contentResolver, uri).run {
            ImageDecoder.decodeBitmap(this)
        }
    } catch (_: IOException) {
        null
    }
}
