/*
 * Holds the stroke settings for one drawn path: a line style that sets the width, a color, an
 * opacity, and a round cap and join by default.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

data class PathProperties(
    var styleLine: StyleLine = StyleLine.THIN,
    var color: Color = Color.Black,
    var opacity: Float = 1f,
    val strokeCap: StrokeCap = StrokeCap.Round,
    var strokeJoin: StrokeJoin = StrokeJoin.Round,
)
