// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editor ui state: only what the first commit's files call.
package ly.img.editor.base.ui

import ly.img.editor.base.timeline.state.TimelineState

data class EditorUiViewState(
    val sceneLoaded: Boolean,
    val editingText: Boolean,
    val allowEditorInteraction: Boolean,
    val timelineMaxHeightInDp: Float,
    val timelineState: TimelineState?,
    val pagesState: EditorPagesState,
) {
    fun isSceneLoaded() = sceneLoaded

    fun isEditingText() = editingText
}
