/*
 * Provides a cached composable that draws a back-arrow icon. The icon is created on the first
 * content() call and the same lambda is reused afterwards.
 */
package ly.img.editor.base.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.iconpack.ArrowBack
import ly.img.editor.core.iconpack.IconPack

/**
 * Used as the back navigation icon button
 */
internal object NestedSheetHeaderBackIcon {
    private val lambda by lazy(LazyThreadSafetyMode.NONE) {
        @Composable {
            // The localized back string becomes the icon's accessibility content description.
            Icon(
                IconPack.ArrowBack,
                stringResource(ly.img.editor.core.R.string.ly_img_editor_sheet_button_back),
            )
        }
    }

    fun content(): (@Composable () -> Unit) = lambda
}
