// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) core icon pack: only the icons the first commit's files call, each a one-shape placeholder.
package ly.img.editor.core.iconpack

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.unit.dp

object IconPack

/** Placeholder shapes on a 24x24 viewport; the Outline ones are hollow (even-odd fill). */
internal enum class Shape(val pathData: String) {
    Square("M4,4h16v16h-16z"),
    SquareOutline("M4,4h16v16h-16zM7,7v10h10v-10z"),
    Circle("M12,2a10,10 0,1 1,0 20a10,10 0,1 1,0 -20z"),
    CircleOutline("M12,2a10,10 0,1 1,0 20a10,10 0,1 1,0 -20zM12,5a7,7 0,1 0,0 14a7,7 0,1 0,0 -14z"),
    Diamond("M12,2l10,10l-10,10l-10,-10z"),
    DiamondOutline("M12,2l10,10l-10,10l-10,-10zM12,6l-6,6l6,6l6,-6z"),
    Left("M3,12l17,-9v18z"),
    Right("M21,12l-17,-9v18z"),
    Up("M12,3l9,17h-18z"),
    Down("M12,21l9,-17h-18z"),
    Plus("M10,4h4v6h6v4h-6v6h-4v-6h-6v-4h6z"),
    Cross("M5,7l2,-2l5,5l5,-5l2,2l-5,5l5,5l-2,2l-5,-5l-5,5l-2,-2l5,-5z"),
    Bar("M3,10h18v4h-18z"),
    Tee("M4,4h16v4h-6v12h-4v-12h-6z"),
}

internal fun shapeIcon(name: String, shape: Shape): ImageVector = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f)
    .addPath(addPathNodes(shape.pathData), pathFillType = PathFillType.EvenOdd, fill = SolidColor(Color.Black))
    .build()
