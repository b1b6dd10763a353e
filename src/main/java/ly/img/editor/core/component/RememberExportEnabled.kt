/*
 * Decides whether the export button is enabled, computing the engine query once per button scope
 * through remember.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ly.img.engine.SceneMode

// Non-design scenes can only be exported when they have a positive duration.
internal val RememberExportEnabled: @Composable NavigationBar.ButtonScope.() -> Boolean = {
    remember(this) {
        if (editorContext.engine.scene.getMode() != SceneMode.DESIGN) {
            val scene = editorContext.engine.scene.get()
            // With no scene there is no duration to read, so export stays disabled.
            if (scene != null) {
                editorContext.engine.block.getDuration(scene) > .0
            } else {
                false
            }
        } else {
            // Design scenes skip the duration check.
            true
        }
    }
}
