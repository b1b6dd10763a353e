/*
 * Adds one grid cell holding the system gallery add menu, labelled "Add". The menu gets the
 * source's MIME filter, the camera launcher and a callback that fetches the category again. The
 * source is cast to SystemGalleryAssetSourceType, so any other source type throws
 * ClassCastException when the cell composes.
 */
package ly.img.editor.core.ui.library.components.grid

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.SystemGalleryAssetSourceType
import ly.img.editor.core.ui.library.components.section.SystemGalleryAddMenu
import ly.img.editor.core.ui.library.util.LibraryEvent

internal class AssetGridSystemGalleryGridContent(
    private val assetSource: AssetSourceType,
    private val launchCamera: (Boolean) -> Unit,
    private val onLibraryEvent: ((LibraryEvent) -> Unit),
    private val libraryCategory: LibraryCategory,
) : (LazyGridScope) -> Unit {

    override operator fun invoke(gridScope: LazyGridScope) {
        gridScope.item {
            // The third argument is remembered per handler and category and sends OnFetch for this
            // category each time it is invoked.
            SystemGalleryAddMenu(
                (assetSource as SystemGalleryAssetSourceType).mimeTypeFilter,
                launchCamera,
                remember(onLibraryEvent, libraryCategory) {
                    { onLibraryEvent(LibraryEvent.OnFetch(libraryCategory)) }
                },
            ) {
                Text("Add")
            }
        }
    }
}
