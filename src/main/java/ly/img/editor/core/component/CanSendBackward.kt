/*
 * Enables sending backward whenever the editor context reports the selection can move.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

@Composable
private fun CanvasMenu.ButtonScope.CanSendBackward(): Boolean {
    return editorContext.canSelectionMove
}
