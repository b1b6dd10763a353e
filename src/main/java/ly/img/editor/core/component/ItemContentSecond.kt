/*
 * Adapts button-scoped content into a plain composable by invoking it on the captured scope.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal fun itemContentSecond(
  content: @Composable CanvasMenu.ButtonScope.() -> Unit,
  scope: CanvasMenu.ButtonScope,
): @Composable () -> Unit = { scope.content() }
