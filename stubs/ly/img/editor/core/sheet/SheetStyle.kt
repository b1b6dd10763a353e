// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) SheetStyle: only what the first commit's files call.
package ly.img.editor.core.sheet

import ly.img.editor.core.component.data.Height

/**
 * How a sheet is shown: floating or not, its minimum and maximum height and whether it may half expand.
 */
data class SheetStyle(
    val isFloating: Boolean = false,
    val minHeight: Height? = null,
    val maxHeight: Height? = null,
    val isHalfExpandingEnabled: Boolean = false,
)
