// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EngineConfiguration: only what the first commit's files call.
package ly.img.editor

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * The engine's licence and the callbacks run when the scene is created, loaded and exported.
 */
class EngineConfiguration(
    val license: String,
    val onCreate: suspend EditorScope.() -> Unit,
    val onLoaded: suspend EditorScope.() -> Unit,
    val onExport: suspend EditorScope.() -> Unit,
) {
    companion object {
        @Composable
        fun remember(
            license: String,
            onCreate: suspend EditorScope.() -> Unit = {},
            onLoaded: suspend EditorScope.() -> Unit = {},
            onExport: suspend EditorScope.() -> Unit = {},
        ): EngineConfiguration = androidx.compose.runtime.remember(license, onCreate, onLoaded, onExport) {
            EngineConfiguration(license, onCreate, onLoaded, onExport)
        }
    }
}
