// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UI icons under their lower-case names: only those the first commit's files call; a name that also stands capitalised is that icon.
package ly.img.editor.core.ui.iconpack

import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.Shape
import ly.img.editor.core.iconpack.shapeIcon

val IconPack.permission: ImageVector get() = IconPack.Permission
val IconPack.photolibraryoutline: ImageVector get() = IconPack.Photolibraryoutline
val IconPack.videolibraryoutline: ImageVector get() = IconPack.Videolibraryoutline
val IconPack.addIconBackground: ImageVector by lazy { shapeIcon("addIconBackground", Shape.Plus) }
val IconPack.arrowright: ImageVector by lazy { shapeIcon("arrowright", Shape.Right) }
val IconPack.filteradjustments: ImageVector by lazy { shapeIcon("filteradjustments", Shape.Bar) }
