package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Get if the current page, or the first page when there is no current page,
 * allows editing the effect by scope.
 *
 * @return True if the page allows the "appearance/effect" scope
 */
@Composable
public fun Dock.ButtonScope.isEffectSelected(): Boolean {
    // Computed once per scope instance; later scope permission changes are not picked up.
    return remember(this) {
        val scene = editorContext.engine.scene
        // Throws when the scene has no current page and no pages.
        val page = scene.currentPage ?: scene.pages[0]
        editorContext.engine.block.isAllowedByScope(page, "appearance/effect")
    }
}
