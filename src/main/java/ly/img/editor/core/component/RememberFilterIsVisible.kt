package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Default visibility of the filter button: it shows only if `appearance/filter` is allowed by scope
 * on the current page, or on the first page when there is no current page.
 */
internal val rememberFilterIsVisible: @Composable Dock.ButtonScope.() -> Boolean = {
    remember(this) {
        // Falls back to the first page when none is current, so the scene must hold at least one
        // page.
        val page = editorContext.engine.scene.getCurrentPage()
            ?: editorContext.engine.scene.getPages()[0]
        // Evaluated once per button scope because of `remember(this)`.
        editorContext.engine.block.isAllowedByScope(page, "appearance/filter")
    }
}
