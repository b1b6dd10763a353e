/*
 * Another Dock.ButtonScope slot that passes a content lambda through unchanged in shape. The call
 * is skipped when the content is unchanged and the composer can skip, and it is traced when
 * tracing is on.
 */
@file:Suppress("ktlint:standard:filename")

package ly.img.editor.core.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

internal object `ComposableSingletons$DockKt$3` :
    Lambda<Unit>(4),
    Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> {
    override fun invoke(
        button: Dock.ButtonScope,
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        var changed = changed

        if (changed and 0x70 == 0) {
            // The content check runs only when bits 0x70 are zero. It ORs in 0x20 for a changed
            // content instance or 0x10 for the same one, so 0x80 turns into 0x90 when nothing
            // changed.
            changed = changed or if (composer.changedInstance(content)) 0x20 else 0x10
        }
        // Skip when the content is unchanged and the composer allows skipping.
        if (changed and 0x2D1 == 0x90 && composer.skipping) {
            // A skip calls skipToGroupEnd and never calls the content. Changed 0 with the same
            // content becomes 0x10, which masks to 0x10, so it does not skip.
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1702182769,
                    changed,
                    -1,
                    "ly.img.editor.core.component.ComposableSingletons\$DockKt.lambda-3.<anonymous> (Dock.kt:444)",
                )
            }
            // Shift right by three, then mask with 0xE, to give the content its own flags. 0x90
            // gives 0x2 and 0x20 gives 0x4.
            content.invoke(composer, changed shr 0x3 and 0xE)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
