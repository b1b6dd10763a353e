/*
 * Forwards a fetch event's category and reset flag to onFetch.
 */
package ly.img.editor.core.ui.library

import ly.img.editor.core.ui.library.util.LibraryEvent

internal suspend fun LibraryViewModel.handleFetch(fetch: LibraryEvent.OnFetch) {
    onFetch(fetch.libraryCategory, fetch.reset)
}
