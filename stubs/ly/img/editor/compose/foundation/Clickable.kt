// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) Modifier.clickable: only what the first commit's files call.
package ly.img.editor.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable as foundationClickable

/** Calls [onClick] when the element is tapped. */
fun Modifier.clickable(onClick: () -> Unit): Modifier = foundationClickable(onClick = onClick)
