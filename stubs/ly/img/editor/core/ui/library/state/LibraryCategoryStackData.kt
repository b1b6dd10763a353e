// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryCategoryStackData: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

import kotlinx.coroutines.flow.MutableStateFlow
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent

/**
 * One category's UI state and the contents drilled into, the category's own content first. Dirty
 * means the shown content must load again.
 */
class LibraryCategoryStackData(libraryCategory: LibraryCategory) {
    val uiStateFlow = MutableStateFlow(AssetLibraryUiState(libraryCategory))
    val dataStack = mutableListOf(libraryCategory.content)

    var isDirty: Boolean = true
        private set

    fun setDirty(dirty: Boolean) {
        isDirty = dirty
    }
}
