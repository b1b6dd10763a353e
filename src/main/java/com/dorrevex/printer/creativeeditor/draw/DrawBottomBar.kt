/*
 * Renders the bottom control bar of a drawing mode. It has an upper row with two tappable tools,
 * one showing the current color at its opacity over a checker pattern and one showing the current
 * line style icon. A lower row holds close and confirm buttons around a title. The bar keeps no
 * state: all values arrive as parameters and every tap goes to a caller-supplied callback, so the
 * caller must pass new values to see a change. ToolComponent is the shared layout for both tools,
 * stacking an icon slot above a caption.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.photoeditor.R

/**
 * selectedOpacity is not multiplied with selectedColor's own alpha but replaces it in the swatch,
 * while the checker layer receives selectedColor unchanged.
 */
@Composable
fun DrawBottomBar(
    selectedColor: Color,
    selectedOpacity: Float,
    selectedLine: StyleLine,
    onClose: () -> Unit,
    onConfirm: () -> Unit,
    onColorClick: () -> Unit,
    onStyleClick: () -> Unit,
) {
    // Background and border come before the padding modifiers, so they cover the whole bar
    // including the navigation bar inset. navigationBarsPadding comes after the fixed padding, so
    // the inset is added on top of the spaceSm bottom gap.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .border(SpectrumTheme.dimensions.borderHalf, SpectrumTheme.colors.borderInset)
            .padding(
                start = SpectrumTheme.dimensions.spaceLg,
                top = SpectrumTheme.dimensions.spaceMd,
                end = SpectrumTheme.dimensions.spaceLg,
                bottom = SpectrumTheme.dimensions.spaceSm,
            ).navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceEvenly puts equal gaps before, between and after the two tools.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ToolComponent(
                label = stringResource(R.string.ly_img_editor_color),
                icon = {
                    Box(Modifier.size(24.dp), contentAlignment = Alignment.TopStart) {
                        // The checker pattern is drawn first and sits under the colored circle. A
                        // tile size of 24dp / 3 gives 8dp tiles, three across the 24dp swatch, so
                        // a translucent color shows the pattern through it.
                        TransparencyCheckerBackground(
                            color = selectedColor,
                            modifier = Modifier.matchParentSize(),
                            tileSize = 24.dp / 3,
                            shape = CircleShape,
                            drawGradient = false,
                        )

                        // The fill uses selectedColor with its alpha set to selectedOpacity. For
                        // example, an opacity of 0.5 lets half of the checker show through. The
                        // circular border keeps the swatch edge visible even at opacity 0.
                        Box(
                            modifier = Modifier
                                .matchParentSize()
                                .background(
                                    color = selectedColor.copy(alpha = selectedOpacity),
                                    shape = CircleShape,
                                ).border(BorderStroke(1.dp, SpectrumTheme.colors.borderInset), CircleShape),
                        )
                    }
                },
                onClick = onColorClick,
            )
            // The icon comes from selectedLine.iconRes and has no content description, so the
            // caption below it is the only text for this tool.
            ToolComponent(
                label = stringResource(R.string.ly_img_editor_sheet_fill_stroke_label_stroke),
                icon = {
                    Icon(
                        painter = painterResource(selectedLine.iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = SpectrumTheme.colors.iconDefault,
                    )
                },
                onClick = onStyleClick,
            )
        }

        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PolaroidButton(
                type = ButtonType.Icon(R.drawable.ic_close, true),
                style = PolaroidButtonStyle(variant = PolaroidButtonStyle.Variant.Secondary),
                onClick = onClose,
            )
            // This spacer and the one after the title have equal weights and split the free width
            // evenly. The title is therefore centered between the two buttons.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(R.string.ly_img_editor_draw),
                style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault),
            )
            Spacer(modifier = Modifier.weight(1f))
            PolaroidButton(
                type = ButtonType.Icon(R.drawable.ic_checkmark, true),
                style = PolaroidButtonStyle(variant = PolaroidButtonStyle.Variant.Primary),
                onClick = onConfirm,
            )
        }
    }
}

/**
 * Places the clickable modifier on the whole Column, so the icon and the caption form one touch
 * target that calls onClick. The icon and caption are spaced spaceSm apart and centered
 * horizontally.
 */
@Composable
private fun ToolComponent(
    label: String,
    icon: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.clickable { onClick.invoke() },
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        icon()
        Text(
            text = label,
            style = SpectrumTheme.textStyles.caption2(SpectrumTheme.colors.textDefault),
        )
    }
}
