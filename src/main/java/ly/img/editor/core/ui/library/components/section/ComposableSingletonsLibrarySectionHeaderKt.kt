/*
 * Keeps composable lambdas for row content as singletons, each built once by
 * composableLambdaInstance with a fixed key and tracking off, then cast to Function3 of RowScope,
 * Composer and Int so callers can pass them as row content slots. Nothing here reads or shares
 * state; each lambda only draws its children when invoked.
 */
package ly.img.editor.core.ui.library.components.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.plus

// Shared composable lambda instances used by the library section header buttons.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsLibrarySectionHeaderKt {
    /**
     * Draws nothing, so a RowScope slot can be filled without adding any children.
     */
    internal val emptyRowContent: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = -1359238244,
        tracked = false,
        block = @Composable fun RowScope.() {
        },
    ) as Function3<RowScope, Composer, Int, Unit>

    // Content of the "add" button: a plus icon followed by a single-line label.
    internal val addButtonContent: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        key = 2016630432,
        tracked = false,
        block = @Composable fun RowScope.() {
            // The icon has no content description, so screen readers announce only the label text
            // beside it.
            Icon(
                imageVector = IconPack.plus,
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(18.dp),
            )
            // Start padding of 8dp sets the gap after the 18dp icon; one line with ellipsis
            // truncates long translations instead of wrapping them onto a second line.
            Text(
                text = stringResource(R.string.ly_img_editor_asset_library_button_add),
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
    ) as Function3<RowScope, Composer, Int, Unit>
}
