/*
 * Clears the held composable when the flag is false and leaves it untouched when true.
 */
package ly.img.editor.base.ui

import androidx.compose.runtime.MutableState
import ly.img.editor.core.ui.AnyComposable

private suspend fun EditorUiAnyComposableReset(
    value: Boolean,
    anyComposable: MutableState<AnyComposable?>,
) {
    if (!value) {
        anyComposable.value = null
    }
}
