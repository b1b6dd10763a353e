// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorConfiguration: only what the first commit's files call.
package ly.img.editor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ly.img.editor.core.EditorScope
import ly.img.editor.core.component.CanvasMenu
import ly.img.editor.core.component.Dock
import ly.img.editor.core.component.InspectorBar
import ly.img.editor.core.component.NavigationBar
import ly.img.editor.core.component.data.Nothing
import ly.img.editor.core.component.data.nothing
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.library.AssetLibrary

/**
 * The editor's UI: its starting state, theme, asset library, colours, the reducer of its events, its overlay and
 * components.
 */
class EditorConfiguration<STATE>(
    val initialState: STATE,
    val uiMode: EditorUiMode,
    val assetLibrary: AssetLibrary,
    val colorPalette: List<Color>,
    val onEvent: EditorScope.(STATE, EditorEvent) -> STATE,
    val overlay: @Composable EditorScope.(STATE) -> Unit,
    val dock: (@Composable EditorScope.() -> Dock)?,
    val inspectorBar: (@Composable EditorScope.() -> InspectorBar)?,
    val canvasMenu: (@Composable EditorScope.() -> CanvasMenu)?,
    val navigationBar: (@Composable EditorScope.() -> NavigationBar)?,
) {
    companion object {
        @Composable
        fun <STATE> remember(
            initialState: STATE,
            uiMode: EditorUiMode,
            assetLibrary: AssetLibrary,
            colorPalette: List<Color>,
            onEvent: EditorScope.(STATE, EditorEvent) -> STATE,
            overlay: @Composable EditorScope.(STATE) -> Unit,
            dock: (@Composable EditorScope.() -> Dock)?,
            inspectorBar: (@Composable EditorScope.() -> InspectorBar)?,
            canvasMenu: (@Composable EditorScope.() -> CanvasMenu)?,
            navigationBar: (@Composable EditorScope.() -> NavigationBar)?,
            @Suppress("UNUSED_PARAMETER") `_`: Nothing = nothing,
        ): EditorConfiguration<STATE> = androidx.compose.runtime.remember(
            uiMode, assetLibrary, colorPalette, onEvent, overlay, dock, inspectorBar, canvasMenu, navigationBar,
        ) {
            EditorConfiguration(initialState, uiMode, assetLibrary, colorPalette, onEvent, overlay, dock, inspectorBar, canvasMenu, navigationBar)
        }
    }
}
