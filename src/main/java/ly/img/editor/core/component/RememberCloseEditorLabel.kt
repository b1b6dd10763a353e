/*
 * Resolves the close-editor button's localized text from string resources during composition, so
 * it follows the current locale.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

internal val RememberCloseEditorLabel: @Composable NavigationBar.ButtonScope.() -> String = {
    stringResource(R.string.ly_img_editor_navigation_bar_button_close_editor)
}
