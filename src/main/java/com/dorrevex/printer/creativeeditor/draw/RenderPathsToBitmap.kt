package com.dorrevex.printer.creativeeditor.draw

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.toArgb

/**
 * Draws the finished strokes into a transparent bitmap of the given size, each with its own
 * colour, opacity, width, cap and join, as DrawCanvas shows them. The paths are in the canvas's
 * on-screen pixels, so width and height are the canvas size.
 */
fun renderPathsToBitmap(
    paths: List<Pair<Path, PathProperties>>,
    width: Int,
    height: Int,
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    for ((path, properties) in paths) {
        // The opacity multiplies the colour's own alpha, as drawPath's alpha does on screen.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = properties.color.copy(alpha = properties.color.alpha * properties.opacity).toArgb()
            strokeWidth = properties.styleLine.strokeWidth
            strokeCap = properties.strokeCap.toAndroid()
            strokeJoin = properties.strokeJoin.toAndroid()
        }
        canvas.drawPath(path.asAndroidPath(), paint)
    }
    return bitmap
}
