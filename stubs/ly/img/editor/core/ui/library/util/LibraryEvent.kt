// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryEvent: only what the first commit's files call.
package ly.img.editor.core.ui.library.util

import android.net.Uri
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.state.WrappedAsset

sealed class LibraryEvent {
    class OnFetch(category: LibraryCategory, val reset: Boolean = false) : LibraryEvent() {
        val libraryCategory = category
    }

    class OnDispose(val libraryCategories: List<LibraryCategory>) : LibraryEvent()

    class OnAddAsset(val wrappedAsset: WrappedAsset, val addToBackgroundTrack: Boolean) : LibraryEvent()

    class OnAddUri(val assetSource: UploadAssetSourceType, val uri: Uri, val addToBackgroundTrack: Boolean) : LibraryEvent()

    class OnEnterSearchMode(val enter: Boolean, val libraryCategory: LibraryCategory) : LibraryEvent()

    class OnDrillDown(val category: LibraryCategory, val contentType: LibraryContent) : LibraryEvent()

    class OnAssetLongClick(val asset: WrappedAsset) : LibraryEvent()
}
