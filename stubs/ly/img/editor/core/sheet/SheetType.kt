// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) SheetType: only what the first commit's files call.
package ly.img.editor.core.sheet

import androidx.compose.runtime.Composable
import ly.img.editor.core.library.LibraryCategory

/**
 * The sheets the editor opens on [ly.img.editor.core.event.EditorEvent.Sheet.Open].
 */
abstract class SheetType {
    abstract val style: SheetStyle

    /** Adds an asset of the given library category. */
    class LibraryAdd(
        override val style: SheetStyle = SheetStyle(),
        val libraryCategory: LibraryCategory,
    ) : SheetType()

    /** Crops the selected block or page. */
    class Crop(
        override val style: SheetStyle = SheetStyle(),
        val mode: Mode,
    ) : SheetType() {
        enum class Mode { ImageCrop, PageCrop, Element }
    }

    /** Picks the font of a postcard's greeting. */
    class PostcardGreetingFont(
        override val style: SheetStyle = SheetStyle(),
    ) : SheetType()

    /** Adjusts the page's image. */
    class Adjustments(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Picks the page's filter. */
    class Filter(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Picks the page's effect. */
    class Effect(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Picks the page's blur. */
    class Blur(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Edits the selected block's fill and stroke. */
    class FillStroke(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Arranges the selected block's layer. */
    class Layer(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** Trims the selected block's time span. */
    class Trim(override val style: SheetStyle = SheetStyle()) : SheetType()

    /** A sheet with the app's own content. */
    class Custom(
        override val style: SheetStyle,
        val content: @Composable () -> Unit,
    ) : SheetType()
}
