/*
 * Supplies an enabled predicate that ignores editor state, returning true.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

internal val alwaysEnabled: @Composable EditorScope.() -> Boolean = { true }
