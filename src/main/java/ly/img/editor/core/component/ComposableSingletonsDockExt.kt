/*
 * Holds twenty-seven shared composable lambda instances for the dock, each created when the object
 * is first accessed and kept in a field so the same instance can be handed out again. Every field
 * wraps an object named `ComposableSingletons$DockExtKt$N` in composableLambdaInstance, with its
 * own integer key and tracked set to false. It then casts the result to the exact function type
 * its callers invoke. Five fields take a Dock.Scope plus a content lambda, one takes a
 * Dock.ItemScope alone, two take a Dock.ButtonScope alone, and the remaining nineteen take a
 * Dock.ButtonScope plus a content lambda.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Composable lambda singletons used by the dock extensions.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$DockExtKt` {
    /**
     * composableLambdaInstance returns a ComposableLambda, which implements function interfaces of
     * many arities, so the cast is what lets callers invoke it as (scope, content, composer,
     * changed). The UNCHECKED_CAST suppression on the object covers these generic casts. The
     * trailing Int is the change-flag bit set that travels with the composer.
     */
    internal var lambda_1: Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1368579155, false, `ComposableSingletons$DockExtKt$1`)
            as Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Field numbers and wrapped-object suffixes do not line up. This field wraps suffix 12,
     * lambda_3 through lambda_9 wrap 21 through 27, lambda_10 through lambda_19 wrap 2 through 11,
     * and lambda_20 onward wrap 13 through 20. Check the wrapped object's exact name before
     * editing a field.
     */
    internal var lambda_2: Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-2048811043, false, `ComposableSingletons$DockExtKt$12`)
            as Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_3: Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1223475366, false, `ComposableSingletons$DockExtKt$21`)
            as Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Each field passes a different integer key. composableLambdaInstance uses the key to identify
     * the lambda's group in the composition, so keep any added key distinct from every key already
     * here.
     */
    internal var lambda_4: Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-58798428, false, `ComposableSingletons$DockExtKt$22`)
            as Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Last field with a Dock.Scope receiver; all later fields take a Dock.ItemScope or a
     * Dock.ButtonScope instead.
     */
    internal var lambda_5: Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-244404731, false, `ComposableSingletons$DockExtKt$23`)
            as Function4<Dock.Scope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Unlike the fields above, this function type has no content parameter. The lambda receives
     * only its Dock.ItemScope, the composer and the change flags.
     */
    internal var lambda_6: Function3<Dock.ItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-800533091, false, `ComposableSingletons$DockExtKt$24`)
            as Function3<Dock.ItemScope, Composer, Int, Unit>

    /**
     * lambda_7 and lambda_8 share this three-parameter shape over Dock.ButtonScope with no content
     * lambda.
     */
    internal var lambda_7: Function3<Dock.ButtonScope, Composer, Int, Unit> =
        composableLambdaInstance(1994632765, false, `ComposableSingletons$DockExtKt$25`)
            as Function3<Dock.ButtonScope, Composer, Int, Unit>

    internal var lambda_8: Function3<Dock.ButtonScope, Composer, Int, Unit> =
        composableLambdaInstance(-589683684, false, `ComposableSingletons$DockExtKt$26`)
            as Function3<Dock.ButtonScope, Composer, Int, Unit>

    /**
     * From here to the end, every field has the same Function4 shape over Dock.ButtonScope with a
     * content lambda. They differ only in key and wrapped object, so callers pick one by field
     * name alone.
     */
    internal var lambda_9: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1204961028, false, `ComposableSingletons$DockExtKt$27`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Suffix numbering drops back to 2 here and rises by one per field through lambda_19.
     */
    internal var lambda_10: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1376565028, false, `ComposableSingletons$DockExtKt$2`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_11: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1929060912, false, `ComposableSingletons$DockExtKt$3`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_12: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1067795461, false, `ComposableSingletons$DockExtKt$4`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_13: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(381719398, false, `ComposableSingletons$DockExtKt$5`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_14: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1470855233, false, `ComposableSingletons$DockExtKt$6`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_15: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(830499869, false, `ComposableSingletons$DockExtKt$7`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_16: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-971668142, false, `ComposableSingletons$DockExtKt$8`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_17: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1945981302, false, `ComposableSingletons$DockExtKt$9`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_18: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-568372485, false, `ComposableSingletons$DockExtKt$10`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_19: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1602146110, false, `ComposableSingletons$DockExtKt$11`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * The suffix jumps from 11 to 13 because suffix 12 already belongs to lambda_2.
     */
    internal var lambda_20: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(2141807213, false, `ComposableSingletons$DockExtKt$13`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_21: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-848777453, false, `ComposableSingletons$DockExtKt$14`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_22: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(284494142, false, `ComposableSingletons$DockExtKt$15`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_23: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1794706622, false, `ComposableSingletons$DockExtKt$16`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_24: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1931060389, false, `ComposableSingletons$DockExtKt$17`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_25: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(35959921, false, `ComposableSingletons$DockExtKt$18`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    internal var lambda_26: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(-1413321771, false, `ComposableSingletons$DockExtKt$19`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>

    /**
     * Each field is a var, so code in the module can reassign it. Any reader after that point gets
     * the new instance rather than the one built at initialization.
     */
    internal var lambda_27: Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit> =
        composableLambdaInstance(1878616229, false, `ComposableSingletons$DockExtKt$20`)
            as Function4<Dock.ButtonScope, Function2<Composer, Int, Unit>, Composer, Int, Unit>
}
