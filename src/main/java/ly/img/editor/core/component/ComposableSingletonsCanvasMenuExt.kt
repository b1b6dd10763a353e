/*
 * Holds five shared composable lambdas, all typed for a CanvasMenu ButtonScope, that ignore the
 * scope and invoke the given content. Each adds a content-change flag to its incoming flags and
 * tests the result against a mask. It then skips the group when the runtime allows, or calls
 * content between optional trace events. The lambdas differ only in key and trace label, so each
 * is its own instance with identical behaviour.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Shared composable lambdas that render the given content unchanged, passing on its changed flags.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$CanvasMenuExtKt` {
    /**
     * The key is passed again to traceEventStart below, so trace events line up with this lambda.
     */
    internal val lambda_1 = composableLambdaInstance(-1999750527, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            // The check runs only when the caller left bits 0x70 empty. A caller that already set
            // them, for example changed 16, keeps its value and changedInstance is not called.
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            // For example, changed 144 already has bits in 0x70, masks to 144, and skips when the
            // composer is skipping. Changed 145 masks to 145 because bit 1 is set, so content
            // runs.
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The trace start is emitted only while tracing is on, and the matching end
                    // below uses the same check, so start and end come in pairs around content.
                    traceEventStart(-1999750527, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuExtKt.lambda-1.<anonymous> (CanvasMenuExt.kt:84)")
                }
                // For example, dirty 48 becomes 6 after the shift and stays 6 after the mask;
                // dirty 144 becomes 18 and masks to 2.
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Follows the same flow as lambda_1 for another ButtonScope use, with its own key.
     */
    internal val lambda_2 = composableLambdaInstance(-54575303, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-54575303, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuExtKt.lambda-2.<anonymous> (CanvasMenuExt.kt:165)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Identical logic again: an unchanged instance adds 16, a changed one adds 32 when bits 0x70
     * were empty.
     */
    internal val lambda_3 = composableLambdaInstance(271100807, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(271100807, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuExtKt.lambda-3.<anonymous> (CanvasMenuExt.kt:248)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Follows the same skip test and flag shift as the lambdas above, under a separate key.
     */
    internal val lambda_4 = composableLambdaInstance(-2037180391, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-2037180391, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuExtKt.lambda-4.<anonymous> (CanvasMenuExt.kt:326)")
                }
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * The last ButtonScope lambda, with the same flow and its own key.
     */
    internal val lambda_5 = composableLambdaInstance(712737190, false) { _: CanvasMenu.ButtonScope, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int ->
            var dirty = changed
            if ((dirty and 0x70) == 0) {
                dirty = dirty or if (composer.changedInstance(content)) 32 else 16
            }
            // With changed 0 the result is 16 or 32 after masking, never 144, so the first call
            // with no incoming flags always runs content.
            if ((dirty and 0x2d1) == 144 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(712737190, dirty, -1,
                            "ly.img.editor.core.component.ComposableSingletons\$CanvasMenuExtKt.lambda-5.<anonymous> (CanvasMenuExt.kt:401)")
                }
                // Content is called only on this branch, so a skipped group keeps its previous
                // output.
                content.invoke(composer, (dirty shr 3) and 0xe)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
    } as Function4<CanvasMenu.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>
}
