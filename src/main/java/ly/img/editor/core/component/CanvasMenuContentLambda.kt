package ly.img.editor.core.component

import androidx.compose.runtime.Composable

/**
 * Canvas menu decoration that only renders the given content.
 */
internal val CanvasMenuContentLambda: @Composable CanvasMenu.Scope.(@Composable () -> Unit) -> Unit = {
    it()
}
