/*
 * Queries MediaStore for the file-path column of images or videos, newest first, and decodes an
 * image Uri into a Bitmap. isAtLeast29_Android10_QuinceTart() chooses the collection Uri and the
 * decoder.
 */
package android.content

import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.isAtLeast29_Android10_QuinceTart
import android.provider.MediaStore
import java.io.IOException

/**
 * Runs both queries on the same Uri. Either cursor may be null, and the caller owns both and must
 * close them.
 */
fun ContentResolver.queryMedia(uri: String) = queryImage(uri) to queryVideo(uri)

fun ContentResolver.queryImage(uri: String) = queryMedia(MediaStore.Images.Media.DATA, Uri.parse(uri))

fun ContentResolver.queryVideo(uri: String) = queryMedia(MediaStore.Video.Media.DATA, Uri.parse(uri))

fun ContentResolver.queryImages(): Cursor? = queryMedia(
    MediaStore.Images.Media.DATA,
    getImageUri(),
)

fun ContentResolver.queryVideos(): Cursor? = queryMedia(
    MediaStore.Video.Media.DATA,
    getVideosUri(),
)

/**
 * Projects only the given column with no selection. Sorting by the Images DATE_ADDED name also
 * works for videos, because both collections inherit that column from MediaColumns.
 */
private fun ContentResolver.queryMedia(
    column: String,
    from: Uri,
): Cursor? = query(
    from,
    arrayOf(column),
    null,
    null,
    "${MediaStore.Images.Media.DATE_ADDED} DESC",
)

private fun getImageUri() = if (isAtLeast29_Android10_QuinceTart()) {
    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
} else {
    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
}

private fun getVideosUri() = if (isAtLeast29_Android10_QuinceTart()) {
    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
} else {
    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
}

/**
 * Either branch may throw IOException when the Uri cannot be opened or decoded. The older branch
 * uses the deprecated getBitmap.
 */
@Throws(IOException::class)
fun ContentResolver.decodeImageBitmap(uri: Uri): Bitmap =
    if (isAtLeast29_Android10_QuinceTart()) {
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(this, uri))
    } else {
        @Suppress("DEPRECATION")
        MediaStore.Images.Media.getBitmap(this, uri)
    }
