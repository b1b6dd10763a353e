/*
 * Default decoration that renders the given content unchanged, adding no wrapper.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal fun defaultDecorationContent(
  content: @Composable () -> Unit,
): @Composable () -> Unit = { content() }
