/*
 * Supplies the crop button's label as a localized string resource, resolved during composition.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

internal val cropButtonText: @Composable InspectorBar.ButtonScope.() -> String =
    { stringResource(R.string.ly_img_editor_inspector_bar_button_crop) }
