/*
 * Tells whether the scene's current page is the second page, index one, cached per scope.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

val Dock.ButtonScope.PostcardGreetingFontSecondPage: Boolean
    @Composable
    get() = remember(this) {
        editorContext.engine.scene.let { scene ->
            scene.pages.indexOf(scene.currentPage) == 1
        }
    }
