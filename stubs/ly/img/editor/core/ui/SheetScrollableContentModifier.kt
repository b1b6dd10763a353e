// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) sheet content modifier: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A sheet's content: scrolls vertically, with the sheet's side padding. */
@Composable
fun Modifier.sheetScrollableContentModifier(): Modifier = this
    .verticalScroll(rememberScrollState())
    .padding(horizontal = 16.dp)
