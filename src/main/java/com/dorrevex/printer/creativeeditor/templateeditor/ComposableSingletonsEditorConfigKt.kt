package com.dorrevex.printer.creativeeditor.templateeditor

import androidx.compose.runtime.Composable
import com.dorrevex.printer.creativeeditor.editorconfiguration.Overlay
import ly.img.editor.EditorUiState
import ly.img.editor.core.EditorScope

// Overlay content shown on top of the design editor.
internal val overlayContent: @Composable EditorScope.(EditorUiState) -> Unit = { state ->
    Overlay(
        state,
        editorContext.eventHandler
    )
}
