package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class CanvasMenu {
    class ListBuilder {
        /**
         * The companion lets callers write CanvasMenu.ListBuilder.remember() with no instance.
         */
        companion object {
            /**
             * Builds the default list of canvas menu items.
             */
            @Composable
            fun remember(): EditorComponent.ListBuilder<CanvasMenu.Item<*>, Alignment.Horizontal, Arrangement.Horizontal> =
                EditorComponent.ListBuilder.remember {
                    // Seven default buttons are added in this sequence, crop first and delete
                    // last; adding, removing or moving a line changes the default list.
                    add { CanvasMenu.Button.rememberCrop() }
                    add { CanvasMenu.Button.rememberFlip() }
                    add { CanvasMenu.Button.rememberFill() }
                    add { CanvasMenu.Button.rememberLayer() }
                    add { CanvasMenu.Button.rememberTrim() }
                    add { CanvasMenu.Button.rememberAdjustment() }
                    add { CanvasMenu.Button.rememberDelete() }
                }
        }
    }
}
