/*
 * Icon for the greeting-font dock button: the typeface vector from the editor's icon pack.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.typeface

val Dock.ButtonScope.PostcardGreetingFontIcon: ImageVector
    @Composable
    get() = IconPack.typeface
