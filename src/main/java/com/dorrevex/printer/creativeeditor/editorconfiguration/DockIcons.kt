package com.dorrevex.printer.creativeeditor.editorconfiguration

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * The dock's orientation icon: a plain one-shape placeholder, a portrait page outline on a 24 x 24
 * grid. Icon tints it.
 */
val Orientation: ImageVector by lazy {
    ImageVector.Builder(
        name = "Orientation",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).path(fill = SolidColor(Color.Black)) {
        moveTo(6f, 3f)
        horizontalLineTo(18f)
        verticalLineTo(21f)
        horizontalLineTo(6f)
        close()
        moveTo(8f, 5f)
        verticalLineTo(19f)
        horizontalLineTo(16f)
        verticalLineTo(5f)
        close()
    }.build()
}

/**
 * The dock's drawing icon: a plain one-shape placeholder, a slanted pen on a 24 x 24 grid. Icon
 * tints it.
 */
val Pen: ImageVector by lazy {
    ImageVector.Builder(
        name = "Pen",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).path(fill = SolidColor(Color.Black)) {
        moveTo(3f, 21f)
        lineTo(4f, 16f)
        lineTo(16f, 4f)
        lineTo(20f, 8f)
        lineTo(8f, 20f)
        close()
    }.build()
}
