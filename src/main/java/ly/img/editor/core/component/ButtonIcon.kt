/*
 * Builds composable icon content for canvas menu buttons.
 */
package ly.img.editor.core.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Both providers run inside the button scope at composition; a missing description yields null,
 * marking the icon decorative.
 */
internal fun buttonIcon(
  vectorIcon: @Composable CanvasMenu.ButtonScope.() -> ImageVector,
  contentDescription: (@Composable CanvasMenu.ButtonScope.() -> String)?,
): @Composable CanvasMenu.ButtonScope.() -> Unit = {
  val icon = vectorIcon()
  val description = contentDescription?.invoke(this)
  Icon(
    imageVector = icon,
    contentDescription = description,
  )
}
