/*
 * Lays out the editor screen in two layers: a Material 3 Scaffold with the top bar, snackbar host
 * and editor content, and above it the pages list and pages dock. The layers share the
 * contentPadding holder. EditorUiContent receives the holder, and the pages layer reads it, so the
 * overlay is composed only while its value is non-null. Both pages composables read the same
 * pagesState and forward their actions to the view model through send.
 */
package ly.img.editor.base.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope
import ly.img.editor.core.engine.EngineRenderTarget

/**
 * Editor scaffold with top bar, snackbar host and canvas content, plus the pages overlay
 * once the scaffold content padding is known.
 */
@Composable
@Suppress("ComposeParamOrder", "LongParameterList", "LongMethod")
private fun EditorUiScaffoldContent(
    uiState: EditorUiViewState,
    editorContext: EditorContext,
    editorScope: EditorScope,
    snackbarHostState: SnackbarHostState,
    contentPadding: MutableState<PaddingValues?>,
    viewModel: EditorUiViewModel,
    renderTarget: EngineRenderTarget,
    oneDpInPx: Float,
    timelineExpanded: MutableState<Boolean>,
) {
    // navigationBarsPadding on the whole Scaffold keeps the top bar, snackbar and content above
    // the navigation bar. The Scaffold's innerPadding is handed to the content as paddingValues,
    // separately from the shared holder.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            EditorUiTopBar(uiState = uiState, editorContext = editorContext, editorScope = editorScope)
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
    ) { innerPadding ->
        EditorUiContent(
            paddingValues = innerPadding,
            contentPadding = contentPadding,
            editorContext = editorContext,
            viewModel = viewModel,
            uiState = uiState,
            renderTarget = renderTarget,
            oneDpInPx = oneDpInPx,
            timelineExpanded = timelineExpanded,
            editorScope = editorScope,
        )
    }

    // Pages overlay: page list above an 84dp dock pinned to the bottom.
    contentPadding.value?.let { padding ->
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The list is inset by the status bar and the stored top padding. Its bottom inset
            // adds the 84dp dock height to the stored bottom padding, so the last pages stay clear
            // of the dock; for example, a stored bottom padding of 16dp gives a 100dp bottom
            // inset.
            EditorPagesUi(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(
                        top = padding.calculateTopPadding(),
                        bottom = padding.calculateBottomPadding() + 84.dp,
                    )
                    .fillMaxSize(),
                state = uiState.pagesState,
                onAction = { viewModel.send(it) },
            )

            // This 84dp must match the 84dp added to the list's bottom inset, or the list overlaps
            // the dock or leaves a gap above it. Because height comes after systemBarsPadding, the
            // 84dp applies inside the system bar insets.
            EditorPagesDock(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .systemBarsPadding()
                    .height(84.dp),
                state = uiState.pagesState,
                onAction = { viewModel.send(it) },
            )
        }
    }
}
