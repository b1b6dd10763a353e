// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorState: only what the first commit's files call.
package ly.img.editor.core.state

/**
 * The editor's state that its components read.
 */
data class EditorState(
    val viewMode: EditorViewMode = EditorViewMode.Edit(),
)
