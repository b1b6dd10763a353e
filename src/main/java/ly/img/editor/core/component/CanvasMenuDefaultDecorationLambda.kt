/*
 * Wraps a stored content lambda as a composable function. When the runtime allows a skip, it skips
 * the group; otherwise it calls content inside optional trace events, building content's flags
 * from the stored dirty value.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Content lambda of CanvasMenu's default decoration; renders the wrapped content with its changed flags.
class CanvasMenuDefaultDecorationLambda(
    @JvmField val changed: Int,
    @JvmField val content: Function2<Composer, Int, Unit>,
    @JvmField val dirty: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, p2: Int) {
        // Only p2 values whose bits under 0xb equal 2 can skip. For example, p2 = 2 skips if the
        // composer is skipping, but p2 = 3 masks to 3 and always runs content.
        if ((p2 and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-317912724, p2, -1,
                    "ly.img.editor.core.component.CanvasMenu.Companion.DefaultDecoration.<anonymous> (CanvasMenu.kt:846)")
        }
        // The flags come from the stored dirty field, not from p2. For example, dirty 48 shifts to
        // 6 and stays 6 after the mask.
        content.invoke(composer, (dirty shr 3) and 0xe)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
