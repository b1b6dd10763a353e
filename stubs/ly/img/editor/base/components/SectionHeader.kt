// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) section header: only what the first commit's files call.
package ly.img.editor.base.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleSmall,
    )
}

@Composable
fun SectionHeader(@StringRes title: Int) {
    SectionHeader(text = stringResource(title))
}
