/*
 * Resolves the bring-forward button's label through stringResource, so it must be called during
 * composition; the scope is not read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

internal object CanvasMenuBringForwardText {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): String = stringResource(id = R.string.ly_img_editor_canvas_menu_button_bring_forward)
}
