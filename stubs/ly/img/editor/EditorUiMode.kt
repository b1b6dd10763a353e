// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorUiMode: only what the first commit's files call.
package ly.img.editor

/**
 * Light or dark theme of the editor, or the system's.
 */
enum class EditorUiMode { SYSTEM, LIGHT, DARK }
