// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorContext: only what the first commit's files call.
package ly.img.editor.core

import android.app.Activity
import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.StateFlow
import ly.img.editor.core.component.CanvasMenu
import ly.img.editor.core.component.Dock
import ly.img.editor.core.component.InspectorBar
import ly.img.editor.core.event.EditorEventHandler
import ly.img.editor.core.library.AssetLibrary
import ly.img.editor.core.state.EditorState
import ly.img.engine.Engine

/**
 * What the editor hands to its configuration lambdas: the engine, the event handler, the editor state and the
 * configured components.
 */
interface EditorContext {
    val activity: Activity
    val engine: Engine
    val eventHandler: EditorEventHandler
    val state: StateFlow<EditorState>
    val assetLibrary: AssetLibrary
    val license: String
    val userId: String?
    val onAction: () -> Unit
    val dock: (@Composable EditorScope.() -> Dock)?
    val canvasMenu: (@Composable EditorScope.() -> CanvasMenu)?
    val inspectorBar: (@Composable EditorScope.() -> InspectorBar)?
}
