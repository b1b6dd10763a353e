/*
 * Resolves the localized send-backward label from string resources for the canvas menu button.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

@Composable
private fun CanvasMenu.ButtonScope.SendBackwardLabel(): String {
    return stringResource(R.string.ly_img_editor_canvas_menu_button_send_backward)
}
