package ly.img.editor.core.component

import androidx.compose.runtime.Composable

/**
 * Dock button decoration that only renders the given content.
 */
internal val DockExtLambda13: @Composable Dock.ButtonScope.(@Composable () -> Unit) -> Unit = {
    it()
}
