/*
 * Gives the localized label for the postcard button that moves to the previous page.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

object RememberForPostcardPreviousLabel {
    /**
     * Must run in composition, where stringResource resolves the string.
     */
    @Composable
    operator fun NavigationBar.ButtonScope.invoke(): String =
        stringResource(R.string.ly_img_editor_navigation_bar_button_design)
}
