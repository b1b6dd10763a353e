/*
 * Draws a full-width row of 48 dp stroke width icons, highlights the one whose width matches
 * selectedWidth, and reports a tapped option through onItemClick.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import ly.img.editor.compose.foundation.clickable

@Composable
internal fun DrawStyleContent(
  options: List<StyleLine>,
  selectedWidth: Float,
  onItemClick: (StyleLine) -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Top,
  ) {
    options.forEach { option ->
      val isSelected = option.strokeWidth == selectedWidth
      Icon(
        painter = painterResource(option.iconRes),
        contentDescription = null,
        tint = if (isSelected) {
          SpectrumTheme.colors.iconInverse
        } else {
          SpectrumTheme.colors.iconDefault
        },
        modifier = Modifier
          .size(48.dp)
          .then(
            if (isSelected) {
              Modifier.background(
                SpectrumTheme.colors.backgroundBgInverse,
                RectangleShape,
              )
            } else {
              Modifier
            },
          ).clickable { onItemClick(option) },
      )
    }
  }
}
