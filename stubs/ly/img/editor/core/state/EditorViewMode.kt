// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorViewMode: only what the first commit's files call.
package ly.img.editor.core.state

/**
 * Whether the editor shows the scene for editing or as a preview.
 */
sealed interface EditorViewMode {
    class Edit : EditorViewMode

    class Preview : EditorViewMode
}
