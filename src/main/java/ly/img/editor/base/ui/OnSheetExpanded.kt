package ly.img.editor.base.ui

import ly.img.editor.core.event.EditorEvent

/**
 * Does nothing with the event and changes no view model state.
 */
internal suspend fun EditorUiViewModel.onSheetExpanded(event: EditorEvent.Sheet.OnExpanded) {
    // Expanding the sheet needs no handling here.
}
