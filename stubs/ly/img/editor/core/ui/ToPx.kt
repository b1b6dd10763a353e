// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Dp.toPx helper: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This size in pixels at the current density. */
@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }
