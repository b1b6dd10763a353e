package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Get if the current page, or the first page when there is no current page,
 * supports cropping and allows it by scope.
 *
 * @return True if the page can be cropped
 */
@Composable
public fun Dock.ButtonScope.isCropSelected(): Boolean {
    // Cached per scope instance; later permission changes are not reflected.
    return remember(this) {
        val scene = editorContext.engine.scene
        val block = editorContext.engine.block
        // Throws when the scene has no current page and no pages.
        val page = scene.currentPage ?: scene.pages[0]
        // The scope check runs only when the page supports cropping.
        block.supportsCrop(page) && block.isAllowedByScope(page, "layer/crop")
    }
}
