/*
 * Turns the zoomed part of a photo into bitmaps sized for a 640x1024 print. cropZoomedImage cuts
 * and scales the zoom region to the preview size. createPrintBitmap then rotates the result by 180
 * degrees and fits it to 640x1024. With bleed on, the image is laid inset over a blurred copy of
 * itself. The blur comes from the injected applyBlur, which createBlurredBitmap runs at half
 * resolution. createBaseBitmap gives an inverted grayscale version of a blurred image.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import androidx.core.graphics.scale
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.getRotatedZoomRect
import com.dorrevex.printer.main.core.DebugOption
import com.dorrevex.printer.main.core.intValue
import kotlin.math.roundToInt

/**
 * applyBlur writes the blur of its first bitmap into its second. isBleedEnabled is read on each
 * createPrintBitmap call.
 */
class BitmapPreprocessorImpl(
        private val applyBlur: (Bitmap, Bitmap) -> Unit,
        private val isBleedEnabled: () -> Boolean
) : BitmapPreprocessor {

    /**
     * This requires previewImage.zoomData to be non-null. The zoom rect is in fractions of the
     * bitmap. For example, a 4000x3000 bitmap with a 0.5x0.5 zoom gives a 2000x1500 crop. That
     * crop is landscape, so with a 640x1024 preview the target becomes 1024x640. The scale is
     * max(1024/2000, 640/1500)=0.512, so the scaled 1024x768 crop covers the whole target.
     */
    override fun cropZoomedImage(bitmap: Bitmap, previewImage: PreviewImage, previewRect: DomainRect) : Bitmap {

        val matrix = Matrix()
        val rect = previewImage.zoomData!!.rect

        val zoomRect = previewImage.getRotatedZoomRect()

        val width = (rect.width * bitmap.width)

        val height = (rect.height * bitmap.height)

        val bitmapWidth = Math.min(bitmap.width, width.roundToInt())
        val bitmapHeight = Math.min(bitmap.height, height.roundToInt())

        // The offset comes from the rotated zoom rect and can be negative when the zoom extends
        // past the bitmap's top or left edge.
        val x = (zoomRect.left * bitmap.width).roundToInt()
        val y = (zoomRect.top * bitmap.height).roundToInt()

        // The target width and height are swapped for a landscape or square crop, so the target
        // matches the crop's orientation.
        val requiredWidth = if (bitmapHeight > bitmapWidth) previewRect.width else previewRect.height
        val requiredHeight = if (bitmapHeight > bitmapWidth) previewRect.height else previewRect.width

        val widthDiff = requiredWidth / width
        val heightDiff = requiredHeight / height

        val scale = Math.max(widthDiff, heightDiff)
        // Orientations of 180 or more are turned upside down here, on top of the scaling.
        val angle = if (previewImage.orientation >= 180) {
            INVERT_ROTATION_FOR_PRINTING
        } else {
            0f
        }

        matrix.setScale(scale, scale)
        matrix.postRotate(angle)

        // Negative offsets are clamped to zero, and the crop size is clamped to what remains of
        // the bitmap, so createBitmap stays in bounds.
        val maxX = Math.max(0, x)
        val maxY = Math.max(0, y)
        val croppedBitmap = Bitmap.createBitmap(bitmap, maxX, maxY, bitmapWidth.coerceAtMost(bitmap.width - maxX), bitmapHeight.coerceAtMost(bitmap.height - maxY), matrix, true)

        // When the zoom started off the bitmap, the crop is shifted right or down by that scaled
        // overhang, leaving white space there.
        val resultX = Math.max(x * -1 * scale, 0f)
        val resultY = Math.max(y * -1 * scale, 0f)

        // The output is exactly the target size, filled with white first so any area not covered
        // by the crop stays white.
        val result = Bitmap.createBitmap(requiredWidth.toInt(), requiredHeight.toInt(), bitmap.config!!)
        val canvas = Canvas(result)
        canvas.drawColor(Color.WHITE)
        // Turned 180 degrees, the crop's far edge comes first, so the crop goes where the zoom
        // rect's far edge lands.
        canvas.drawBitmap(croppedBitmap,
                if (angle == 0f) resultX else (x + width - maxX) * scale - croppedBitmap.width,
                if (angle == 0f) resultY else (y + height - maxY) * scale - croppedBitmap.height,
                null)

        return result
    }

    override fun rotateImageToPrinterOrientation(bitmap: Bitmap) : Bitmap {

        // A landscape or square image is turned 90 degrees clockwise into portrait. A portrait
        // image is returned as it is.
        if (bitmap.width >= bitmap.height) {
            val height = bitmap.height
            val width = bitmap.width
            val matrix = Matrix()
            matrix.postRotate(90f)

            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)

        }

        return bitmap
    }

    override fun createBlurredBitmap(inputBitmap: Bitmap) : Bitmap {
        // The blur is run at half size, and the size is truncated, so 641 becomes 320. The result
        // is then scaled back to the input's size.
        val resized = Bitmap.createScaledBitmap(inputBitmap, (inputBitmap.width / 2f).toInt(), (inputBitmap.height / 2f).toInt(), true)
        // This copy only serves as the destination that applyBlur writes into.
        val blurredBitmap = Bitmap.createBitmap(resized)
        applyBlur(resized, blurredBitmap)
        return Bitmap.createScaledBitmap(blurredBitmap, inputBitmap.width, inputBitmap.height, true)
    }

    /**
     * Each colour channel becomes 255 minus the pixel's gray level, so gray 200 turns into 55,
     * while alpha passes through unchanged.
     */
    override fun createBaseBitmap(blurredBitmap: Bitmap): Bitmap {
        val configBitmap = Bitmap.createBitmap(blurredBitmap.width, blurredBitmap.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(configBitmap)
        val paint = Paint()

        val colorMatrix = ColorMatrix()
        colorMatrix.setSaturation(0f)

        // Desaturate first, then invert the colors
        val invertMatrix = ColorMatrix()
        invertMatrix.set(floatArrayOf(-1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f))

        // preConcat makes saturation apply before inversion within the single combined filter.
        invertMatrix.preConcat(colorMatrix)

        val paintFilter = ColorMatrixColorFilter(invertMatrix)
        paint.colorFilter = paintFilter

        canvas.drawBitmap(blurredBitmap, 0f, 0f, paint)

        return configBitmap
    }

    override fun createPrintBitmap(previewBitmap: Bitmap): Bitmap =
            if (isBleedEnabled()) createPrintBitmapWithBleed(previewBitmap)
            else createPrintBitmapWithoutBleed(previewBitmap)

    /**
     * Any size other than 640x1024 is stretched on each axis separately to 640x1024, so the aspect
     * ratio may change. The image is then rotated 180 degrees.
     */
    private fun createPrintBitmapWithoutBleed(previewBitmap: Bitmap): Bitmap {
        val matrix = Matrix()
        val width = previewBitmap.width
        val height = previewBitmap.height
        if(height != 1024 || width != 640) {
            matrix.setScale((640f / width), (1024f / height))
        }
        matrix.postRotate(INVERT_ROTATION_FOR_PRINTING)
        return Bitmap.createBitmap(previewBitmap, 0, 0, width, height, matrix, true)
    }

    /**
     * The image is rotated 180 degrees, then a blurred copy stretched to 640x1024 fills the page.
     * The sharp image is shrunk by the bleed amounts and drawn inset. For example, bleeds of 10
     * left, 10 right, 20 top and 20 bottom give a 620x984 image drawn at (10,20). Intermediate
     * bitmaps are recycled, and only the combined bitmap is returned.
     */
    private fun createPrintBitmapWithBleed(previewBitmap: Bitmap): Bitmap {
        val width = previewBitmap.width
        val height = previewBitmap.height
        val matrix = Matrix()
        matrix.postRotate(INVERT_ROTATION_FOR_PRINTING)
        val rotatedBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, width, height, matrix, true)

        val backgroundScaledToPrinting = createBlurredBitmap(rotatedBitmap).scale(640, 1024)

        val bitmapScaledToPrinting = rotatedBitmap.scale(
                640 - DebugOption.LEFT_BLEED.intValue - DebugOption.RIGHT_BLEED.intValue,
                1024 - DebugOption.TOP_BLEED.intValue - DebugOption.BOTTOM_BLEED.intValue
        )

        val combinedBitmap = Bitmap.createBitmap(640, 1024, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combinedBitmap)

        canvas.drawBitmap(backgroundScaledToPrinting, 0f, 0f, null)

        canvas.drawBitmap(bitmapScaledToPrinting,
                DebugOption.LEFT_BLEED.intValue.toFloat(),
                DebugOption.TOP_BLEED.intValue.toFloat(),
                null)

        backgroundScaledToPrinting.recycle()
        rotatedBitmap.recycle()
        bitmapScaledToPrinting.recycle()
        return combinedBitmap
    }

    companion object {

        const val INVERT_ROTATION_FOR_PRINTING = 180f
        const val PORTRAIT_ROTATION = -90
        const val BLUR_RADIUS = 10f
    }
}
