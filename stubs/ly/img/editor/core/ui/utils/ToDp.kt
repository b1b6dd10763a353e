// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Float.toDp helper of its ui utils: only what the first commit's files call.
package ly.img.editor.core.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

/** This number of pixels as a size at the current density. */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }
