/*
 * Holds four shared composable lambdas that each take a CanvasMenu scope and a content lambda,
 * ignore the scope, and invoke content. Each first merges into its flags whether the content
 * instance changed. It then either skips the group when the runtime permits or calls content
 * between optional trace start and end events. Because the scope is unused, what each lambda
 * renders depends only on content.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas that render the given content unchanged, passing on its changed flags.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CanvasMenuKt` {
    /**
     * The same key is given to composableLambdaInstance and to traceEventStart, so the trace event
     * is tied to this lambda instance.
     */
    internal val lambda_1 = composableLambdaInstance(-2131476078, false) { _: CanvasMenu.ItemScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            // When bits 0x70 of changed are all zero, changedInstance supplies the flag instead:
            // 32 if the content instance differs from the one last seen at this point, 16 if it is
            // the same.
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            // Skipping needs exactly 144 after masking with 0x2d1. For example, changed 128 with
            // unchanged content gives 144 and skips if the composer is skipping. Changed 0 gives
            // 16, and new content with changed 128 gives 160, which masks to 128, so both run.
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-2131476078, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuKt.lambda-1.<anonymous> (CanvasMenu.kt:341)")
                }
                // Content receives (dirty shr 3) and 0xe. For example, dirty 160 gives 4 and dirty
                // 16 gives 2.
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ItemScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Follows the same flow as lambda_1 but is typed for a ButtonScope instead of an ItemScope.
     */
    internal val lambda_2 = composableLambdaInstance(889837436, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(889837436, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuKt.lambda-2.<anonymous> (CanvasMenu.kt:493)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Matches lambda_2 except for its key and trace label, so the two remain separate lambda
     * instances.
     */
    internal val lambda_3 = composableLambdaInstance(-211779057, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-211779057, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuKt.lambda-3.<anonymous> (CanvasMenu.kt:558)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Follows the same flow for a DividerScope; content gets only the shifted flags, never the
     * scope.
     */
    internal val lambda_4 = composableLambdaInstance(-626496136, false) { _: CanvasMenu.DividerScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-626496136, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuKt.lambda-4.<anonymous> (CanvasMenu.kt:685)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.DividerScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>
}
