// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetType: only what the first commit's files call.
package ly.img.editor.core.library

enum class AssetType {
    Audio,
    Blur,
    Effect,
    Filter,
    Image,
    Shape,
    Sticker,
    Text,
    TextComponent,
}
