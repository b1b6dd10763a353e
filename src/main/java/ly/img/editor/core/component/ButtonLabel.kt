/*
 * Builds composable text content for a canvas menu button label.
 */
package ly.img.editor.core.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The provider runs in the button scope at each composition; its text is drawn in labelSmall with
 * 4dp top padding.
 */
internal fun buttonLabel(
  text: @Composable CanvasMenu.ButtonScope.() -> String,
): @Composable CanvasMenu.ButtonScope.() -> Unit = {
  val label = text()
  Text(
    text = label,
    modifier = Modifier.padding(top = 4.dp),
    style = MaterialTheme.typography.labelSmall,
  )
}
