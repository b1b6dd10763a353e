/*
 * Forwards a dispose event's library categories to the view model's onDispose.
 */
package ly.img.editor.core.ui.library

import ly.img.editor.core.ui.library.util.LibraryEvent

internal suspend fun LibraryViewModel.handleDispose(dispose: LibraryEvent.OnDispose) {
    onDispose(dispose.libraryCategories)
}
