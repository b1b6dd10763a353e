package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Start-aligned on the first page, centered on any other page. */
val Dock.Scope.PostcardArrangement: Arrangement.Horizontal
    @Composable
    get() = remember(this) {
        // Cached per scope instance by remember(this), so a later page change shows only once a
        // new scope is created.
        val scene = editorContext.engine.scene
        // indexOf yields -1 when the current page is not in the list, which falls to Center.
        if (scene.pages.indexOf(scene.currentPage) == 0) {
            Arrangement.Start
        } else {
            Arrangement.Center
        }
    }
