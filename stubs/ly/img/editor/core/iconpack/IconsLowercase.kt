// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) core icons under their lower-case names: only those the first commit's files call; a name that also stands capitalised is that icon.
package ly.img.editor.core.iconpack

import androidx.compose.ui.graphics.vector.ImageVector

val IconPack.addCameraBackground: ImageVector get() = IconPack.AddCameraBackground
val IconPack.addImageForeground: ImageVector get() = IconPack.AddImageForeground
val IconPack.arrowBack: ImageVector get() = IconPack.ArrowBack
val IconPack.delete: ImageVector get() = IconPack.Delete
val IconPack.duplicate: ImageVector get() = IconPack.Duplicate
val IconPack.libraryElements: ImageVector get() = IconPack.LibraryElements
val IconPack.libraryElementsOutline: ImageVector by lazy { shapeIcon("libraryElementsOutline", Shape.DiamondOutline) }
val IconPack.adjustments: ImageVector by lazy { shapeIcon("adjustments", Shape.Plus) }
val IconPack.blur: ImageVector by lazy { shapeIcon("blur", Shape.CircleOutline) }
val IconPack.cropRotate: ImageVector by lazy { shapeIcon("cropRotate", Shape.SquareOutline) }
val IconPack.effect: ImageVector by lazy { shapeIcon("effect", Shape.Diamond) }
val IconPack.elements: ImageVector by lazy { shapeIcon("elements", Shape.Diamond) }
val IconPack.export: ImageVector by lazy { shapeIcon("export", Shape.Up) }
val IconPack.fill: ImageVector by lazy { shapeIcon("fill", Shape.Square) }
val IconPack.filter: ImageVector by lazy { shapeIcon("filter", Shape.Circle) }
val IconPack.flip: ImageVector by lazy { shapeIcon("flip", Shape.Left) }
val IconPack.keyboard: ImageVector by lazy { shapeIcon("keyboard", Shape.Square) }
val IconPack.layers: ImageVector by lazy { shapeIcon("layers", Shape.SquareOutline) }
val IconPack.plus: ImageVector by lazy { shapeIcon("plus", Shape.Plus) }
val IconPack.redo: ImageVector by lazy { shapeIcon("redo", Shape.Right) }
val IconPack.sendBackward: ImageVector by lazy { shapeIcon("sendBackward", Shape.Down) }
val IconPack.shapes: ImageVector by lazy { shapeIcon("shapes", Shape.Diamond) }
val IconPack.trim: ImageVector by lazy { shapeIcon("trim", Shape.Bar) }
val IconPack.typeface: ImageVector by lazy { shapeIcon("typeface", Shape.Tee) }
/**
 * Shapes repeat across names in this stub, so undo and flip both draw the Left triangle and redo
 * matches VolumeHigh, unlike the SDK, where each icon has its own drawing.
 */
val IconPack.undo: ImageVector by lazy { shapeIcon("undo", Shape.Left) }
