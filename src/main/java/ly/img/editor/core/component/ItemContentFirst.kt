/*
 * Binds button-scoped content to a given scope, yielding a parameterless composable.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal fun itemContentFirst(
  content: @Composable CanvasMenu.ButtonScope.() -> Unit,
  scope: CanvasMenu.ButtonScope,
): @Composable () -> Unit = { scope.content() }
