package com.dorrevex.printer.util

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.max

class RotateDownscaleCenterInside : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Default scale is relative to a 640 px base, e.g. outWidth 320 gives 0.5.
        var actualScaleX = outWidth.toFloat() / 640
        val minWidth = minOf(toTransform.width, toTransform.height)
        val maxHeight = maxOf(toTransform.width, toTransform.height)
        val isInputImageLandscapeOriented = toTransform.width > toTransform.height

        //If the minimal side of the image is at least 640 px
        //and the maximal side at least 1024 px, the image is
        //scaled to fill outWidth and outHeight. Otherwise it is
        //scaled relative to a base width of 640 px.
        if (minWidth >= 640 && maxHeight >= 1024) {
            // Takes the larger factor so both sides reach the target. For example, 1000x2000 into
            // 540x960 gives max(0.48, 0.54) = 0.54.
            actualScaleX = max(outHeight.toFloat() / maxHeight,
                    outWidth.toFloat() / minWidth)
        }
        // Landscape inputs turn 90 degrees so the long side becomes the height, matching maxHeight
        // above.
        val degree = if (isInputImageLandscapeOriented) LANDSCAPE_ROTATION else 0
        val matrix = Matrix().apply {
            setRotate(degree.toFloat())
            postScale(actualScaleX, actualScaleX)
        }
        // filter true smooths pixels while scaling.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    /**
     * equals, hashCode and the disk key must agree so Glide caches treat all instances as one
     * transformation; changing ID invalidates cached results.
     */
    override fun equals(other: Any?) = other is RotateDownscaleCenterInside

    override fun hashCode() = 1187845722

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private const val ID = "com.dorrevex.printer.util.GlideUtils.DownscaleCenterInside"
        private val ID_BYTES = ID.toByteArray(Key.CHARSET)
        private const val LANDSCAPE_ROTATION = 90
    }
}
