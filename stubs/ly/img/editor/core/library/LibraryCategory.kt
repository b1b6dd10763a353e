// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryCategory: only what the first commit's files call.
package ly.img.editor.core.library

import androidx.compose.ui.graphics.vector.ImageVector

class LibraryCategory(
    val titleResource: Int,
    val iconSelected: ImageVector,
    val iconUnSelected: ImageVector,
    val content: LibraryContent,
)
