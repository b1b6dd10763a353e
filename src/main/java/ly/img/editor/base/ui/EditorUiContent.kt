/*
 * Composes the editor screen: the engine canvas fills the constrained box. Once a scene is loaded,
 * the timeline and dock stack in a height-capped column anchored bottom-start, with the
 * text-editing card, canvas menu and inspector bar layered over it. Canvas pointer, size,
 * undo/redo and ready callbacks go straight to the view model. Heights of the bottom UI are
 * converted from pixels to dp with oneDpInPx and reported back to it.
 */
package ly.img.editor.base.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import ly.img.editor.base.components.EditingTextCard
import ly.img.editor.base.engine.EngineCanvasView
import ly.img.editor.base.timeline.view.TimelineView
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.component.EditorComponent
import ly.img.editor.core.engine.EngineRenderTarget

@Composable
internal fun EditorUiContent(
  contentPadding: MutableState<PaddingValues?>,
  editorContext: EditorContext,
  viewModel: EditorUiViewModel,
  uiState: EditorUiViewState,
  renderTarget: EngineRenderTarget,
  oneDpInPx: Float,
  timelineExpanded: MutableState<Boolean>,
  editorScope: EditorScope,
  paddingValues: PaddingValues,
) {
  // Written on every recomposition, so readers of contentPadding see the padding most recently
  // passed in.
  contentPadding.value = paddingValues
  BoxWithConstraints {
    // Read at composition and captured by the onSizeChanged lambda below, so the view model gets
    // the orientation from the latest recomposition.
    @Suppress("LocalContextConfigurationRead")
    val orientation = LocalConfiguration.current.orientation
    EngineCanvasView(
      editorContext.license,
      editorContext.userId,
      renderTarget,
      viewModel.engine,
      uiState.isSceneLoaded(),
      uiState.allowEditorInteraction,
      onReady = viewModel::onEngineReady,
      onPointerDown = viewModel::onPointerDown,
      onPointerMove = viewModel::onPointerMove,
      onPointerUp = viewModel::onPointerUp,
      onSizeChanged = { viewModel.onEngineRenderTargetChanged(this, orientation) },
      onUpdateCanUndoRedo = viewModel::onUpdateCanUndoRedo,
      onUpdateAvailableRedoSteps = viewModel::onUpdateAvailableRedoSteps,
      onEditorAction = remember(editorContext) { { editorContext.onAction() } },
    )

    // Until the scene loads, only the canvas is shown.
    if (uiState.isSceneLoaded()) {
      // Pixel height divided by oneDpInPx gives dp: a 600 px column with oneDpInPx 2.5 reports 240
      // dp. The height never exceeds timelineMaxHeightInDp.
      Column(
        modifier =
          Modifier.fillMaxWidth()
            .heightIn(max = uiState.timelineMaxHeightInDp.dp)
            .align(Alignment.BottomStart)
            .onSizeChanged(
              onSizeChanged = {
                viewModel.onVerticalUiSizeInDpChanged(
                  sizeInDp = it.height / oneDpInPx,
                )
              }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        // The timeline appears only when timelineState is non-null, and its toggle flips the
        // shared timelineExpanded state.
        uiState.timelineState?.let { timelineState ->
          TimelineView(
            timelineState = timelineState,
            isExpanded = timelineExpanded.value,
            onToggleExpansion = remember(timelineExpanded) { { timelineExpanded.value = !timelineExpanded.value } },
            onAction = viewModel::onTimelineAction,
          )
        }

        editorContext.dock?.let { EditorComponent(it(editorScope)) }
      }

      if (uiState.isEditingText()) {
        // The card reports its height through the same view-model method as the column, and
        // closing it sends an accept-edit text event.
        EditingTextCard(
          modifier =
            Modifier.align(Alignment.BottomStart).onGloballyPositioned {
              viewModel.onVerticalUiSizeInDpChanged(
                it.size.height / oneDpInPx,
              )
            },
          onClose = { viewModel.send(TextEvent.OnAcceptEdit()) },
        )
      }

      // No alignment is given, so it sits at the box's default top-start position.
      editorContext.canvasMenu?.let { EditorComponent(it(editorScope)) }
      // Declared last, so it draws above the column and text card at the bottom-start corner.
      editorContext.inspectorBar?.let {
        Box(modifier = Modifier.align(Alignment.BottomStart)) { EditorComponent(it(editorScope)) }
      }
    }
  }
}
