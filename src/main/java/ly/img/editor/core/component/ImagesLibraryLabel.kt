/*
 * Resolves the images dock button label from string resources, using the composition's current
 * resources.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

@Composable
internal fun Dock.ButtonScope.imagesLibraryLabel(): String = stringResource(
    R.string.ly_img_editor_dock_button_images,
)
