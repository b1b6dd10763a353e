// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorComponentId: only what the first commit's files call.
package ly.img.editor.core.component

/**
 * Identifies a component of the editor.
 */
data class EditorComponentId(val id: String)
