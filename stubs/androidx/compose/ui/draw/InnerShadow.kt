// Stand-in for Compose UI 1.9's Modifier.innerShadow (the build pins Compose 1.7.6): a solid inner band of the shadow's colour, radius plus spread wide, without blur.
package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.shadow.Shadow

fun Modifier.innerShadow(shape: Shape, shadow: Shadow): Modifier = drawWithContent {
    drawContent()
    val path = Path().apply { addOutline(shape.createOutline(size, layoutDirection, this@drawWithContent)) }
    clipPath(path) {
        translate(shadow.offset.x.toPx(), shadow.offset.y.toPx()) {
            drawPath(path, shadow.color, style = Stroke(width = (shadow.radius + shadow.spread).toPx() * 2))
        }
    }
}
