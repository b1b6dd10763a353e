/*
 * Supplies the edit-text button's icon for the inspector bar by returning the keyboard vector from
 * the shared icon pack.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.keyboard

internal val editTextButtonIcon: @Composable InspectorBar.ButtonScope.() -> ImageVector = { IconPack.keyboard }
