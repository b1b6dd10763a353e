/*
 * Gives the localized label for the postcard button that moves to the next page.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

object RememberForPostcardNextLabel {
    /**
     * Composable because stringResource resolves against the current composition's resources.
     */
    @Composable
    operator fun NavigationBar.ButtonScope.invoke(): String = stringResource(R.string.ly_img_editor_navigation_bar_button_write)
}
