// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) sheet adding library assets to the background track: only what the first commit's files call.
package ly.img.editor.base.sheet

import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.sheet.SheetStyle
import ly.img.editor.core.sheet.SheetType

class LibraryAddToBackgroundTrackSheetType(
    override val style: SheetStyle = SheetStyle(),
    val libraryCategory: LibraryCategory,
) : SheetType()
