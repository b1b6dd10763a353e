// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryCategorySheet: only what the first commit's files call.
package ly.img.editor.core.ui.library

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.AnyComposable
import ly.img.editor.core.ui.library.components.LibraryContent
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.util.LibraryEvent

/**
 * Shows one library category as loaded by the [LibraryViewModel]; its state is dropped when the
 * sheet leaves.
 */
@Composable
fun LibraryCategorySheet(
    libraryCategory: LibraryCategory,
    onAssetClick: (WrappedAsset) -> Unit,
    onUriPick: (UploadAssetSourceType, Uri) -> Unit,
    onClose: () -> Unit,
    onCloseAssetDetails: () -> Unit,
    onSearchFocus: () -> Unit,
    showAnyComposable: (AnyComposable?) -> Unit,
    launchGetContent: (String, UploadAssetSourceType) -> Unit,
    launchCamera: (Boolean) -> Unit,
) {
    val libraryViewModel: LibraryViewModel = viewModel()
    val uiState by libraryViewModel.getAssetLibraryUiState(libraryCategory).collectAsState()
    DisposableEffect(libraryCategory) {
        onDispose { libraryViewModel.onEvent(LibraryEvent.OnDispose(listOf(libraryCategory))) }
    }
    LibraryContent(
        uiState = uiState,
        onAssetClick = onAssetClick,
        onUriPick = onUriPick,
        onLibraryEvent = libraryViewModel::onEvent,
        launchGetContent = launchGetContent,
        launchCamera = launchCamera,
    )
}
