// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) timeline button: only what the first commit's files call.
package ly.img.editor.base.timeline.view

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
fun TimelineButton(
    title: Int,
    color: Color,
    onClick: () -> Unit,
) {
    Button(onClick = onClick, colors = ButtonDefaults.buttonColors(containerColor = color)) {
        Text(text = stringResource(title))
    }
}
