// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UI icon pack: only the icons the first commit's files call, each a one-shape placeholder.
package ly.img.editor.core.ui.iconpack

import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.Shape
import ly.img.editor.core.iconpack.shapeIcon

object IconPack

val IconPack.Check: ImageVector by lazy { shapeIcon("Check", Shape.Circle) }
val IconPack.Expandmore: ImageVector by lazy { shapeIcon("Expandmore", Shape.Down) }
val IconPack.Flip: ImageVector by lazy { shapeIcon("Flip", Shape.Diamond) }
val IconPack.LockClose: ImageVector by lazy { shapeIcon("LockClose", Shape.Square) }
val IconPack.LockOpen: ImageVector by lazy { shapeIcon("LockOpen", Shape.SquareOutline) }
val IconPack.Permission: ImageVector by lazy { shapeIcon("Permission", Shape.Circle) }
val IconPack.Photolibraryoutline: ImageVector by lazy { shapeIcon("Photolibraryoutline", Shape.SquareOutline) }
val IconPack.Rotate90degreesccwoutline: ImageVector by lazy { shapeIcon("Rotate90degreesccwoutline", Shape.CircleOutline) }
val IconPack.Search: ImageVector by lazy { shapeIcon("Search", Shape.CircleOutline) }
val IconPack.Videolibraryoutline: ImageVector by lazy { shapeIcon("Videolibraryoutline", Shape.DiamondOutline) }
