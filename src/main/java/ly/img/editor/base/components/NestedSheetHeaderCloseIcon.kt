/*
 * Provides a cached composable that draws an expand-more icon. The icon is built on the first
 * content() call and reused on every later call.
 */
package ly.img.editor.base.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.ui.iconpack.Expandmore
import ly.img.editor.core.ui.iconpack.IconPack

/**
 * Used as the close icon button
 */
internal object NestedSheetHeaderCloseIcon {
    private val lambda by lazy(LazyThreadSafetyMode.NONE) {
        @Composable {
            // The expand-more glyph carries the close string, so screen readers announce it as
            // close.
            androidx.compose.material3.Icon(
                IconPack.Expandmore,
                stringResource(ly.img.editor.core.R.string.ly_img_editor_sheet_button_close),
            )
        }
    }

    fun content(): (@Composable () -> Unit) = lambda
}
