/*
 * Encodes a bitmap-backed drawable into compressed image bytes, using JPEG at full quality unless
 * told otherwise.
 */
package android.graphics.drawable

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Drawable.toByteArray(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100,
): ByteArray {
    // Only a BitmapDrawable is accepted, and any other Drawable subtype makes this cast throw.
    val bitmap = (this as BitmapDrawable).bitmap
    val outputStream = ByteArrayOutputStream()
    bitmap.compress(format, quality, outputStream)
    return outputStream.toByteArray()
}
