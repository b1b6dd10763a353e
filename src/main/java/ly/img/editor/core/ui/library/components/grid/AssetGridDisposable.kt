/*
 * Releases the lazily held ExoPlayer when the Compose effect that returned this result is
 * disposed.
 */
package ly.img.editor.core.ui.library.components.grid

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class AssetGridDisposable(
    private val exoPlayerInstanceDelegate: Lazy<ExoPlayer>,
) : DisposableEffectResult {

    override fun dispose() {
        // Reading value builds the player first if it was never used.
        exoPlayerInstanceDelegate.value.release()
    }
}
