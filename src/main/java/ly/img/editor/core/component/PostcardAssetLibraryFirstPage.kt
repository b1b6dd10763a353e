/*
 * Tells whether the scene's current page is its first page.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val Dock.ButtonScope.PostcardAssetLibraryFirstPage: Boolean
    @Composable
    get() = remember(this) {
        editorContext.engine.scene.let { scene ->
            scene.pages.indexOf(scene.currentPage) == 0
        }
    }
