package com.dorrevex.printer.creativeeditor

import ly.img.editor.DismissCloseConfirmationDialogEvent
import ly.img.editor.EditorUiState
import ly.img.editor.HideErrorDialogEvent
import ly.img.editor.HideLoading
import ly.img.editor.ShowErrorDialogEvent
import ly.img.editor.ShowLoading
import ly.img.editor.core.event.EditorEvent

/**
 * Turns the editor events that the editors' Overlay shows into UI state: the loading indicator,
 * the error dialog and the close confirmation. Cancel in the navigation bar sends OnClose, which
 * asks for confirmation first. Any other event leaves the state as it is.
 */
internal fun EditorUiState.reduce(event: EditorEvent): EditorUiState = when (event) {
    is ShowLoading -> copy(showLoading = true)
    is HideLoading -> copy(showLoading = false)
    is ShowErrorDialogEvent -> copy(error = event.error)
    is HideErrorDialogEvent -> copy(error = null)
    is EditorEvent.OnClose -> copy(showCloseConfirmationDialog = true)
    is DismissCloseConfirmationDialogEvent -> copy(showCloseConfirmationDialog = false)
    else -> this
}
