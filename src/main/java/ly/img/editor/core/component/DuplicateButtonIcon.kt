/*
 * Supplies the duplicate button's icon for the inspector bar by returning the duplicate vector
 * from the shared icon pack.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.duplicate

internal val duplicateButtonIcon: @Composable InspectorBar.ButtonScope.() -> ImageVector = { IconPack.duplicate }
