/*
 * A reusable no-argument action. Each time it runs, it sends an OnFetch event for the captured
 * category to the handler.
 */
package ly.img.editor.core.ui.library.components.grid

import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.ui.library.util.LibraryEvent

internal class AssetGridUploadFetchAction(
    private val onLibraryEvent: ((LibraryEvent) -> Unit),
    private val libraryCategory: LibraryCategory,
) : () -> Unit {

    override operator fun invoke() {
        onLibraryEvent(LibraryEvent.OnFetch(libraryCategory))
    }
}
