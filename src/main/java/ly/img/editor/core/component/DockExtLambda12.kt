package ly.img.editor.core.component

import androidx.compose.runtime.Composable

/**
 * Dock decoration that only renders the given content.
 */
internal val DockExtLambda12: @Composable Dock.Scope.(@Composable () -> Unit) -> Unit = {
    it()
}
