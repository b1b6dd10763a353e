/*
 * Renders a drawing colour picker: a fixed 12-by-10 grid of palette swatches that selects by tap
 * or drag, and an opacity row below it. The row holds a slider drawn over a checkerboard and a
 * percentage label. DrawColorContent passes the current colour and opacity down to ColorPalette
 * and OpacitySlider and sends their events back up through the two callbacks. No selection state
 * is kept here; only the generated palette is remembered. TransparencyCheckerBackground paints the
 * checkerboard and colour gradient that give the slider track its look.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.photoeditor.R
import kotlin.math.roundToInt

/**
 * Stateless: the selected colour and opacity come from the caller, and changes go back through
 * onColorSelected and onOpacityChanged.
 */
@Composable
internal fun DrawColorContent(
    selectedColor: Color,
    selectedOpacity: Float,
    onColorSelected: (PaletteColor) -> Unit,
    onOpacityChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column {
        // The caller's modifier is applied to the palette grid only, not to the surrounding
        // Column.
        ColorPalette(
            selectedColor = selectedColor,
            onColorSelected = onColorSelected,
            modifier = modifier,
        )

        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))

        Text(
            text = stringResource(R.string.ly_img_editor_sheet_color_picker_label_opacity),
            style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
        )

        Spacer(Modifier.height(SpectrumTheme.dimensions.spaceSm))

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            OpacitySlider(
                modifier = Modifier.weight(1f),
                color = selectedColor,
                alpha = selectedOpacity,
                onAlphaChange = { onOpacityChanged(it) },
            )

            Spacer(Modifier.width(SpectrumTheme.dimensions.spaceLg))

            // IntrinsicSize.Min sizes this Box to its widest child, so the label always takes the
            // width of "100%" and the slider does not shift as the digits change.
            Box(
                modifier = Modifier
                    .padding(horizontal = SpectrumTheme.dimensions.space2xs)
                    .width(IntrinsicSize.Min),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    modifier = Modifier.alpha(0f),
                    text = "100%",
                    style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
                )

                // Example: an opacity of 0.374 becomes 37.4, which rounds to "37%".
                Text(
                    text = "${(100 * selectedOpacity).roundToInt()}%",
                    style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
                )
            }
        }
    }
}

@Composable
internal fun ColorPalette(
    selectedColor: Color,
    onColorSelected: (PaletteColor) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered without keys, so the palette is generated once and then reused across
    // recompositions; its 10 rows and 12 columns must match colorCount and shadeDivision below.
    val palette = remember { generatePalette(rows = 10, cols = 12) }

    // Picks the selection border colour from the selected colour's luminance and the system theme,
    // so the outline contrasts with the swatch it surrounds.
    val checkerboardTileColor = when {
        selectedColor.luminance() > .5f -> {
            if (isSystemInDarkTheme()) {
                SpectrumTheme.colors.iconInverse
            } else {
                SpectrumTheme.colors.iconDefault
            }
        }

        else -> {
            if (isSystemInDarkTheme()) {
                SpectrumTheme.colors.iconDefault
            } else {
                SpectrumTheme.colors.iconInverse
            }
        }
    }
    // Hit-testing maps touch positions to cells with these counts, so they must stay equal to the
    // grid's column count and the palette's rows.
    val shadeDivision = 12
    val colorCount = 10

    LazyVerticalGrid(
        columns = GridCells.Fixed(shadeDivision),
        modifier = modifier.pointerInput(palette) {
            awaitPointerEventScope {
                while (true) {
                    // Reads the first pointer on the Initial pass without consuming it, and only
                    // to start tracking a press.
                    val down = awaitPointerEvent(PointerEventPass.Initial)
                        .changes
                        .firstOrNull()
                    // Events with no pointer or no pressed pointer, such as a release, are ignored
                    // until a new press arrives.
                    if (down == null || !down.pressed) continue

                    var change: PointerInputChange = down
                    do {
                        // If the tracked pointer is missing from an event, continue jumps to the
                        // loop condition with change still pressed, so tracking goes on. The press
                        // itself selects nothing; selection first happens on the next move or on
                        // the release.
                        change = awaitPointerEvent()
                            .changes
                            .firstOrNull { it.id == down.id }
                            ?: continue

                        // Cell size comes from the whole grid's measured size. Example: 360 by 300
                        // px gives 30 by 30 px cells, so a touch at (95, 40) maps to row 1, col 3,
                        // which is index 15.
                        val cellWidth = size.width / shadeDivision
                        val cellHeight = size.height / colorCount

                        // Clamping keeps drags that leave the grid on the nearest edge row or
                        // column instead of producing an out-of-range cell.
                        val row = (change.position.y / cellHeight)
                            .toInt()
                            .coerceIn(0, colorCount - 1)
                        val col = (change.position.x / cellWidth)
                            .toInt()
                            .coerceIn(0, shadeDivision - 1)
                        val index = (row * shadeDivision) + col
                        // Guards against a palette shorter than rows times columns.
                        if (index in palette.indices) {
                            onColorSelected.invoke(palette[index])
                        }

                        // Consuming each handled change keeps other pointer handlers from acting
                        // on the drag as well.
                        change.consume()
                    } while (change.pressed)
                }
            }
        },
        userScrollEnabled = false,
    ) {
        // A swatch counts as selected only when its colour exactly equals selectedColor, so a
        // colour that is not in the palette leaves no swatch outlined.
        items(palette) { color ->
            val selected = (color.color == selectedColor)
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .background(color = color.color)
                    .then(
                        when (selected) {
                            true -> Modifier.border(
                                width = 3.dp,
                                color = checkerboardTileColor,
                                shape = RectangleShape,
                            )

                            else -> Modifier
                        },
                    ),
            )
        }
    }
}

/**
 * A 36 dp pill-shaped slider whose track previews the colour from fully transparent to opaque,
 * with a ring thumb whose colour follows the opacity.
 */
@Composable
internal fun OpacitySlider(
    color: Color,
    alpha: Float,
    onAlphaChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
) {
    val height = 36.dp
    val thumbSpace = 2.dp
    // A corner radius of half the height (18 dp) turns the track into a full pill.
    val trackRadius = height.div(2)
    Box(
        modifier = modifier
            .height(height)
            .clip(shape = RoundedCornerShape(trackRadius)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Same luminance and theme rule as the palette border, so both outlines contrast in the
        // same way against light and dark colours.
        val checkerboardTileColor = when (color.luminance() > .5f) {
            true -> if (isSystemInDarkTheme()) {
                SpectrumTheme.colors.iconInverse
            } else {
                SpectrumTheme.colors.iconDefault
            }

            else -> if (isSystemInDarkTheme()) {
                SpectrumTheme.colors.iconDefault
            } else {
                SpectrumTheme.colors.iconInverse
            }
        }

        // The thumb ring blends from iconDefault at opacity 0 to the contrast colour at opacity 1;
        // at 0.5 it sits halfway, and out-of-range values are clamped first.
        val thumbColor = lerp(
            start = SpectrumTheme.colors.iconDefault,
            stop = checkerboardTileColor,
            fraction = alpha.coerceIn(0f, 1f),
        )
        // Tiles of height / 3 (12 dp) give exactly three checker rows across the track.
        TransparencyCheckerBackground(
            color = color,
            modifier = Modifier.matchParentSize(),
            tileSize = height.div(3),
            shape = RoundedCornerShape(trackRadius),
        )

        // All Slider colours are transparent, so only the checkerboard track and the custom thumb
        // show. The 2 dp padding and the 32 dp thumb (36 minus 2 × 2) keep the ring inset from the
        // track's ends.
        Slider(
            modifier = Modifier
                .matchParentSize()
                .padding(horizontal = thumbSpace),
            value = alpha,
            onValueChange = onAlphaChange,
            colors = SliderDefaults.colors(
                thumbColor = Color.Transparent,
                activeTrackColor = Color.Transparent,
                inactiveTrackColor = Color.Transparent,
            ),
            thumb = {
                Box(
                    modifier = Modifier
                        .size(height.minus(thumbSpace.times(2)))
                        .background(
                            color = Color.Transparent,
                            shape = CircleShape,
                        )
                        .border(
                            width = 3.dp,
                            color = thumbColor,
                            shape = CircleShape,
                        ),
                )
            },
            valueRange = 0f..1f,
        )
    }
}

/**
 * Draws a checkerboard clipped to shape and, when drawGradient is true, a left-to-right gradient
 * of color from fully transparent to opaque over it.
 */
@Composable
internal fun TransparencyCheckerBackground(
    color: Color,
    modifier: Modifier = Modifier,
    tileSize: Dp,
    lightTileColor: Color = SpectrumTheme.colors.backgroundBgDefault,
    darkTileColor: Color = SpectrumTheme.colors.backgroundBgSecondary,
    shape: Shape = RectangleShape,
    drawGradient: Boolean = true,
) {
    Box(
        modifier = modifier.clip(shape),
        contentAlignment = Alignment.TopStart,
    ) {
        Canvas(
            modifier = Modifier.matchParentSize(),
        ) {
            // Loops run from 0 through rows and columns inclusive, which adds one partial tile row
            // and column to cover any remainder; the Box clip trims the overflow. Example: 100 px
            // width with 30 px tiles gives columns 3, so four tiles span 0 to 120 px.
            val px = tileSize.toPx()
            val columns = (size.width / px).toInt()
            val rows = (size.height / px).toInt()
            for (y in 0..rows) {
                for (x in 0..columns) {
                    // Tile parity alternates per cell, so the tile at (0, 0) is always the dark
                    // one.
                    val tileColor = when ((x + y) % 2) {
                        0 -> darkTileColor
                        else -> lightTileColor
                    }

                    val position = Offset(x * px, y * px)
                    drawRect(
                        color = tileColor,
                        topLeft = position,
                        size = Size(px, px),
                    )
                }
            }

            // The gradient is drawn after the tiles so the checkerboard shows through where the
            // colour is transparent, previewing every opacity along the track.
            when (drawGradient) {
                true -> drawRect(
                    brush = Brush.horizontalGradient(
                        listOf(
                            color.copy(alpha = 0f),
                            color.copy(alpha = 1f),
                        ),
                    ),
                    size = size,
                )

                else -> {}
            }
        }
    }
}
