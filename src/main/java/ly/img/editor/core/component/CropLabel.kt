package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

/**
 * Get the editor label for the crop button.
 *
 * @return The editor label for the crop button
 */
@Composable
public fun Dock.ButtonScope.getCropLabel(): String {
    // Resolved from Android resources, so the text follows the current locale.
    return stringResource(R.string.ly_img_editor_dock_button_crop)
}
