/*
 * Shows a library category sheet and links its callbacks to a view model and to the host. Adding
 * an asset or a URI sends an event carrying the background-track flag, then closes the sheet.
 * Picker and camera requests are forwarded with a null final argument.
 */
package ly.img.editor.core.ui.library

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.AnyComposable
import ly.img.editor.core.ui.library.util.LibraryEvent

/**
 * Basically a thin wrapper around [LibraryCategorySheet] that manages interaction with [LibraryViewModel].
 */
@Composable
fun AddLibrarySheet(
    libraryCategory: LibraryCategory,
    addToBackgroundTrack: Boolean,
    onClose: () -> Unit,
    onCloseAssetDetails: () -> Unit,
    onSearchFocus: () -> Unit,
    showAnyComposable: (AnyComposable?) -> Unit,
    launchGetContent: (String, UploadAssetSourceType?, Int?) -> Unit,
    launchCamera: (Boolean, Int?) -> Unit,
) {
    // viewModel() returns the instance scoped to the current owner, so recompositions reuse the
    // same view model.
    val libraryViewModel: LibraryViewModel = viewModel()
    // Arguments are positional, so their order must match the parameter order of
    // LibraryCategorySheet.
    LibraryCategorySheet(
        libraryCategory,
        { wrappedAsset ->
            libraryViewModel.onEvent(LibraryEvent.OnAddAsset(wrappedAsset, addToBackgroundTrack))
            // The event is dispatched before the sheet is closed.
            onClose()
        },
        { assetSource, uri ->
            libraryViewModel.onEvent(LibraryEvent.OnAddUri(assetSource, uri, addToBackgroundTrack))
            onClose()
        },
        onClose,
        onCloseAssetDetails,
        onSearchFocus,
        showAnyComposable,
        { mimeType, uploadAssetSourceType -> launchGetContent(mimeType, uploadAssetSourceType, null) },
        { multi -> launchCamera(multi, null) },
    )
}
