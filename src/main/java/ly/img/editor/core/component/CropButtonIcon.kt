/*
 * Supplies the crop button's icon for the inspector bar by returning the crop-rotate vector from
 * the shared icon pack.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.cropRotate

internal val cropButtonIcon: @Composable InspectorBar.ButtonScope.() -> ImageVector = { IconPack.cropRotate }
