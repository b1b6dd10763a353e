/*
 * Resolves the delete button's label through stringResource during composition; the button scope
 * is not read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

internal object CanvasMenuDeleteText {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): String = stringResource(id = R.string.ly_img_editor_canvas_menu_button_delete)
}
