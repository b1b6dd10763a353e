/*
 * Builds the postcard editor screen by wiring view models into the shared EditorUi. The
 * application-wide Environment is set up first, then a LibraryViewModel that routes uploads
 * through onUpload, then a PostcardUiViewModel that holds the lifecycle callbacks and the library
 * model. Its UI state is collected and passed, together with the view model itself, to EditorUi.
 */
package ly.img.editor.postcard

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import ly.img.editor.base.ui.EditorUi
import ly.img.editor.core.EditorScope
import ly.img.editor.core.engine.EngineRenderTarget
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.Environment
import ly.img.editor.core.ui.library.LibraryViewModel
import ly.img.editor.core.ui.utils.getActivity
import ly.img.engine.AssetDefinition

@Composable
fun PostcardUi(
  initialExternalState: Parcelable,
  renderTarget: EngineRenderTarget,
  editorScope: EditorScope,
  onCreate: suspend EditorScope.() -> Unit,
  onLoaded: suspend EditorScope.() -> Unit,
  onExport: suspend EditorScope.() -> Unit,
  onUpload: suspend EditorScope.(media: AssetDefinition, selectedAssetSourceType: UploadAssetSourceType) -> AssetDefinition,
  onClose: suspend EditorScope.(shouldOpenEditorExitConfirmationDialog: Boolean) -> Unit,
  onError: suspend EditorScope.(error: Throwable) -> Unit,
  onEvent: EditorScope.(previousState: Parcelable, event: EditorEvent) -> Parcelable,
  close: (Throwable?) -> Unit,
) {
  val context = LocalContext.current
  // Throws IllegalArgumentException when the context does not resolve to an activity, because the
  // application is needed below.
  val activity = requireNotNull(context.getActivity())
  // Initialize the environment once per composition
  remember {
    Environment.init(activity.application)
    mutableStateOf(Unit)
  }

  // The viewModel factory runs only when the store has no instance yet, so recompositions keep the
  // callbacks captured at first creation.
  val libraryViewModel = viewModel {
    LibraryViewModel(
      editorScope = editorScope,
      onUploadAsset = onUpload,
    )
  }

  // Created after libraryViewModel because it takes that instance as a constructor argument.
  val postcardUiViewModel = viewModel {
    PostcardUiViewModel(
      onCreate = onCreate,
      onLoaded = onLoaded,
      onExport = onExport,
      onClose = onClose,
      onError = onError,
      libraryViewModel = libraryViewModel,
    )
  }

  // Each new uiState emission recomposes this function and updates the view state handed to
  // EditorUi.
  val viewState by postcardUiViewModel.uiState.collectAsState()

  // EditorUi gets only the editorUiViewState part of the state, and it uses the postcard view
  // model as its editor view model.
  EditorUi(
    initialExternalState = initialExternalState,
    renderTarget = renderTarget,
    viewState = viewState.editorUiViewState,
    editorScope = editorScope,
    context = editorScope.getEditorContext(context = editorScope),
    onEvent = onEvent,
    editorUiViewModel = postcardUiViewModel,
    close = close,
  )
}
