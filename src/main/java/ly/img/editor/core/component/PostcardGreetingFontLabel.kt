/*
 * Label for the greeting-font dock button, read from the shared font string resource.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

val Dock.ButtonScope.PostcardGreetingFontLabel: String
    @Composable
    get() = stringResource(R.string.ly_img_editor_dock_button_font)
