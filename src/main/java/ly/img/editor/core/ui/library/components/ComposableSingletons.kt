/*
 * Holds stored composable lambdas that each draw one Material3 Icon for the asset library sheet
 * header: back, search clear, search and collapse. Because each is a stored val, the same lambda
 * instance is reused wherever it is passed, and no new one is built on recomposition. Labels are
 * read through stringResource when the lambda is composed, so they follow the current locale.
 */
package ly.img.editor.core.ui.library.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ly.img.editor.core.R
import ly.img.editor.core.iconpack.ArrowBack
import ly.img.editor.core.iconpack.Close
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.Expandmore
import ly.img.editor.core.ui.iconpack.Search
import ly.img.editor.core.ui.iconpack.IconPack as UiIconPack

object `ComposableSingletons$LibrarySheetHeaderKt` {
    /**
     * Arrow vector from the core IconPack; stringResource must run inside composition, which is
     * why the lookup sits in the lambda body.
     */
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = IconPack.ArrowBack,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_back),
        )
    }
    internal val searchClearIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = IconPack.Close,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_search_clear),
        )
    }
    /**
     * Same vector and label as backIcon; lambda_4 below likewise matches searchClearIcon.
     */
    internal val lambda_3: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = IconPack.ArrowBack,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_back),
        )
    }
    internal val lambda_4: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = IconPack.Close,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_search_clear),
        )
    }
    /**
     * Search and collapse take their vectors from the UI icon pack imported as UiIconPack, not the
     * core IconPack used above.
     */
    internal val searchIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = UiIconPack.Search,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_search),
        )
    }
    internal val collapseIcon: @Composable () -> Unit = @Composable {
        Icon(
            imageVector = UiIconPack.Expandmore,
            contentDescription = stringResource(R.string.ly_img_editor_asset_library_button_back),
        )
    }
}
