package com.dorrevex.printer.creativeeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SizeF
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.data.PreviewImage
import java.io.File
import java.util.UUID
import ly.img.engine.Engine

/**
 * These metadata keys and intent extra names must match on both the writing side and the reading
 * side.
 */
const val STICKER_ID_METADATA_NAME = "polaroid.sticker_name"
const val TEMPLATE_ID_METADATA_NAME = "polaroid.template_name"
const val BLANK_TEMPLATE_BG_ID = "background_block"

const val EXTRA_CANVAS_SIZE = "canvasSize"
const val EXTRA_EXPORTED_IMAGE_URI = "exportedImageUri"
const val EXTRA_EXPORTED_SCENE_ARCHIVE_URI = "exportedSceneArchiveUri"
const val EXTRA_PHOTO_EDITOR_TYPE = "photoEditorType"
const val EXTRA_PRINTER_TYPE = "printerType"
const val EXTRA_SCENE_ARCHIVE_URI = "sceneArchiveUri"
const val EXTRA_TEMPLATE_ID = "templateId"

const val DRAWING_METADATA_NAME = "polaroid.drawing_block"
private const val DRAWING_CACHE_PREFIX = "drawing_"

/**
 * Returns the largest crop of the image's raw width and height that has the printer's aspect
 * ratio. With printerRatio 1.5, a 4000x2000 image (ratio 2) gives 3000x2000, and a 3000x3000 image
 * gives 3000x2000.
 */
fun getEditorImageSize(previewImage: PreviewImage, printerType: PrinterType): SizeF {
    val imageWidth = previewImage.width.toFloat()
    val imageHeight = previewImage.height.toFloat()
    val realPrinterVerticalRatio = if (previewImage.isLandscape()) {
        printerType.verticalRatio
    } else {
        printerType.horizontalRatio
    }
    val realPrinterHorizontalRatio = if (previewImage.isLandscape()) {
        printerType.horizontalRatio
    } else {
        printerType.verticalRatio
    }
    val printerRatio = realPrinterVerticalRatio / realPrinterHorizontalRatio
    val scale = if (imageWidth / imageHeight > printerRatio) {
        SizeF(imageHeight * printerRatio, imageHeight)
    } else {
        SizeF(imageWidth, imageWidth / printerRatio)
    }
    return scale
}

/**
 * Rotation by 90 or 270 swaps the axes. A square image counts as landscape only when it is rotated
 * by 90 or 270.
 */
private fun PreviewImage.isLandscape(): Boolean =
    (width > height && (orientation == 0 || orientation == 180)) ||
        (width <= height && (orientation == 90 || orientation == 270))

/**
 * Gets the intrinsic width and height of the drawable.
 *
 * @return a pair of width and height.
 */
fun Drawable.getIntrinsicSize(): Pair<Int, Int> = Pair(intrinsicWidth, intrinsicHeight)

/**
 * Configures the touch gesture actions of the engine.
 */
fun configTouchGestures(engine: Engine) {
    // Enable Scale instead Resize on pinch
    engine.editor.setSettingEnum("touch/pinchAction", "Scale")
    // Enable Rotate instead Twirl on rotation
    engine.editor.setSettingEnum("touch/rotateAction", "Rotate")
}

/**
 * Caches the drawing bitmap as a PNG file in [Context.getCacheDir]
 * and returns its URI.
 */
fun Context.cacheDrawingBitmap(bitmap: Bitmap): Uri {
    // A random name gives each call a new file, and the prefix lets clearDrawingCache find it. PNG
    // is lossless, so the quality value of 100 has no effect.
    val file = File(this.cacheDir, "$DRAWING_CACHE_PREFIX${UUID.randomUUID()}.png")
    file.outputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    }

    return Uri.fromFile(file)
}

/**
 * Deletes previously cached drawing files from [this] cache directory.
 */
fun Context.clearDrawingCache() {
    // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
    // Every prefixed file is removed, including ones whose URIs may still be held.
    this.cacheDir
        .listFiles { f -> f.name.startsWith(DRAWING_CACHE_PREFIX) }
        ?.forEach { it.delete() }
}
