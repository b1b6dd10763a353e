// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) core icons: only those the first commit's files call, each a one-shape placeholder.
package ly.img.editor.core.iconpack

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Several icons here share one placeholder shape, so AddCameraBackground and StickerEmoji look
 * identical on screen, unlike the SDK, where each icon has its own drawing.
 */
val IconPack.AddCameraBackground: ImageVector by lazy { shapeIcon("AddCameraBackground", Shape.Circle) }
val IconPack.AddGalleryBackground: ImageVector by lazy { shapeIcon("AddGalleryBackground", Shape.Square) }
val IconPack.AddImageForeground: ImageVector by lazy { shapeIcon("AddImageForeground", Shape.SquareOutline) }
val IconPack.AddOverlay: ImageVector by lazy { shapeIcon("AddOverlay", Shape.DiamondOutline) }
val IconPack.ArrowBack: ImageVector by lazy { shapeIcon("ArrowBack", Shape.Left) }
val IconPack.BringForward: ImageVector by lazy { shapeIcon("BringForward", Shape.Up) }
val IconPack.Close: ImageVector by lazy { shapeIcon("Close", Shape.Cross) }
val IconPack.Delete: ImageVector by lazy { shapeIcon("Delete", Shape.Bar) }
val IconPack.Duplicate: ImageVector by lazy { shapeIcon("Duplicate", Shape.Plus) }
val IconPack.Image: ImageVector by lazy { shapeIcon("Image", Shape.Square) }
val IconPack.ImageOutline: ImageVector by lazy { shapeIcon("ImageOutline", Shape.SquareOutline) }
val IconPack.LibraryElements: ImageVector by lazy { shapeIcon("LibraryElements", Shape.Diamond) }
val IconPack.StickerEmoji: ImageVector by lazy { shapeIcon("StickerEmoji", Shape.Circle) }
val IconPack.StickerEmojiOutline: ImageVector by lazy { shapeIcon("StickerEmojiOutline", Shape.CircleOutline) }
val IconPack.TextFields: ImageVector by lazy { shapeIcon("TextFields", Shape.Tee) }
val IconPack.VolumeHigh: ImageVector by lazy { shapeIcon("VolumeHigh", Shape.Right) }
