// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) LocalEditorScope: only what the first commit's files call.
package ly.img.editor.core

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * The editor scope provided to the editor's components.
 */
val LocalEditorScope = staticCompositionLocalOf<EditorScope> { error("No EditorScope provided") }
