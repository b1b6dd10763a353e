package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Default title of the filter button.
 */
internal val rememberFilterText: @Composable Dock.ButtonScope.() -> String = {
    stringResource(ly.img.editor.core.R.string.ly_img_editor_dock_button_filter)
}
