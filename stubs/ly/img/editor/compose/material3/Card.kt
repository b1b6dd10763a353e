// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) copy of the material3 clickable Card: only what the first commit's files call.
package ly.img.editor.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.CardColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun Card(
    colors: CardColors,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) = androidx.compose.material3.Card(onClick = onClick, modifier = modifier, colors = colors, content = content)
