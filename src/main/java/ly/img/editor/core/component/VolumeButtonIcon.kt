package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.VolumeHigh

// Icon shown on the inspector bar volume button.
@Composable
internal fun InspectorBar.ButtonScope.volumeButtonIcon(): ImageVector {
    // Same icon on every call; nothing from the button scope is read.
    return IconPack.VolumeHigh
}
