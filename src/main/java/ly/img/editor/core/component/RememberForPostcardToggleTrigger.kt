/*
 * Inverts a shared boolean state, so each call changes what its observers read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.MutableState

internal object RememberForPostcardToggleTrigger {
    // Flips the trigger flag
    operator fun invoke(trigger: MutableState<Boolean>) {
        trigger.value = !trigger.value
    }
}
