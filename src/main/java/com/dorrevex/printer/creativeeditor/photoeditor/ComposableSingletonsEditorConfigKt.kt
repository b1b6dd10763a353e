/*
 * Holds one reusable composable lambda that draws the editor's Overlay for the current UI state.
 * It passes the editor context's event handler, so overlay actions reach the editor.
 */
package com.dorrevex.printer.creativeeditor.photoeditor

import androidx.compose.runtime.Composable
import com.dorrevex.printer.creativeeditor.editorconfiguration.Overlay
import ly.img.editor.EditorUiState
import ly.img.editor.core.EditorScope

internal object ComposableSingletonsEditorConfigKt {
	
	val overlayLambda: @Composable EditorScope.(EditorUiState) -> Unit = { state ->
		Overlay(
                state,
                editorContext.eventHandler
        )
	}
}
