package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R

// Label shown on the inspector bar volume button.
@Composable
internal fun InspectorBar.ButtonScope.volumeButtonText(): String {
    // Read from resources during composition, so the label follows the current locale.
    return stringResource(R.string.ly_img_editor_inspector_bar_button_volume)
}
