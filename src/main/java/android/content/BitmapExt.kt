/*
 * Bitmap helpers that decode byte arrays into immutable or mutable bitmaps, encode bitmaps to
 * compressed bytes or a file, recycle a bitmap after a block runs, and center-crop to a target
 * aspect ratio. fit only crops and never scales.
 */
package android.content

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import java.io.ByteArrayOutputStream
import java.io.File

private const val OFFSET = 0

fun ByteArray.toBitmap(): Bitmap = decode()

fun ByteArray.toMutableBitmap(): Bitmap = decode(BitmapFactory.Options().apply { inMutable = true })

fun ByteArray.decode(options: BitmapFactory.Options? = null): Bitmap =
    BitmapFactory.decodeByteArray(this, OFFSET, size, options)

/**
 * Runs f on this bitmap, then recycles it even if f throws, so the bitmap must not be used after
 * this returns.
 */
fun <T> Bitmap.use(f: Bitmap.() -> T): T {
    try {
        return f()
    } finally {
        recycle()
    }
}

fun Bitmap.toByteArray(
    quality: Int = 100,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
): ByteArray = ByteArrayOutputStream().apply { compress(format, quality, this) }.toByteArray()

fun Bitmap.fit(width: Int, height: Int): Bitmap =
    fit(RectF(Rect(0, 0, width, height)))

/**
 * Center-crops to the box's aspect ratio. For example, 400x200 (ratio 2.0) in a 100x100 box (ratio
 * 1.0) keeps height 200 and width 200, with an x offset of 100. When the ratios are exactly equal
 * as floats, this same instance is returned.
 */
fun Bitmap.fit(box: RectF): Bitmap {
    val aspectRatio = (width / height.toFloat())
    val windowRatio = (box.width() / box.height())
    return if (aspectRatio == windowRatio) {
        this
    } else if (aspectRatio > windowRatio) {
        // Keep the full height and crop the sides
        val height = height
        val width = (height * windowRatio).toInt()
        Bitmap.createBitmap(this, (this.width - width) / 2, 0, width, height)
    } else {
        // Keep the full width and crop top and bottom
        val width = width
        val height = (width / windowRatio).toInt()
        Bitmap.createBitmap(this, 0, (this.height - height) / 2, width, height)
    }
}

fun Bitmap.writeTo(
    file: File,
    quality: Int = 100,
) = file.writeBytes(toByteArray(quality, Bitmap.CompressFormat.JPEG))
