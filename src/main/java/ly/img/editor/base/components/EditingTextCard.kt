/*
 * Renders a top-rounded sheet whose only content is a header titled with the edit-text string and
 * a check button that calls onClose.
 */
package ly.img.editor.base.components

import androidx.compose.foundation.layout.imePadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.ui.SheetHeader
import ly.img.editor.core.ui.UiDefaults
import ly.img.editor.core.ui.iconpack.Check
import ly.img.editor.core.ui.iconpack.IconPack

@Composable
fun EditingTextCard(
    modifier: Modifier,
    onClose: () -> Unit,
) {
    // imePadding keeps the sheet above the on-screen keyboard when it opens.
    Surface(
        shape = UiDefaults.cornerLargeTop,
        modifier = modifier.imePadding(),
    ) {
        // The close slot shows a check icon instead of a close glyph; tapping it calls onClose.
        SheetHeader(
            title = stringResource(ly.img.editor.core.R.string.ly_img_editor_edit_text_title),
            closeIcon = IconPack.Check,
            onClose = onClose,
        )
    }
}
