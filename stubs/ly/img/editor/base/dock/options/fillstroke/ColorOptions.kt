// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) color options row: only what the first commit's files call.
package ly.img.editor.base.dock.options.fillstroke

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ly.img.editor.base.components.colorpicker.ColorPickerButton

@Composable
fun ColorOptions(
    enabled: Boolean,
    color: Color,
    onTransparentClick: () -> Unit,
    onColorChange: (Color) -> Unit,
    onOpenColorPicker: () -> Unit,
    colorPalette: List<Color>,
) {
    LazyRow(
        modifier = Modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            // The transparent swatch is marked while no color is set.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .border(if (enabled) 1.dp else 3.dp, MaterialTheme.colorScheme.outline, CircleShape)
                    .clickable(onClick = onTransparentClick),
            )
        }
        items(colorPalette) { swatch ->
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .border(if (enabled && swatch == color) 3.dp else 1.dp, MaterialTheme.colorScheme.outline, CircleShape)
                    .background(swatch, CircleShape)
                    .clickable { onColorChange(swatch) },
            )
        }
        item {
            ColorPickerButton(color = color, onClick = onOpenColorPicker)
        }
    }
}
