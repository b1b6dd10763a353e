package ly.img.editor.core.component

import androidx.compose.runtime.Composable

/**
 * Enabled check for buttons with no condition; it returns true on every call.
 */
internal val alwaysEnabled: @Composable CanvasMenu.ButtonScope.() -> Boolean = { true }
