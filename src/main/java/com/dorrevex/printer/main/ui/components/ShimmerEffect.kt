/*
 * Paints an endlessly sliding diagonal gradient behind content, clipped to the given shape. The
 * element's size, recorded after each layout pass, sets both the animation range and the gradient
 * length. Until the first layout the size is zero, so the gradient does not move.
 */
package com.dorrevex.printer.main.ui.components

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

fun Modifier.shimmerEffect(shape: Shape = RectangleShape): Modifier = composed {
	var size by remember { mutableStateOf(IntSize.Zero) }
	val transition = rememberInfiniteTransition(label = "")
	// The offset runs from -2×width to 2×width over 2000 ms and then restarts. For example, with a
	// width of 100 it sweeps from -200 to 200, so the light bands cross the element fully.
	val offset by transition.animateFloat(
		-2 * size.width.toFloat(),
		2 * size.width.toFloat(),
		infiniteRepeatable(tween(2_000)),
		label = ""
	)
	val darkTheme = isSystemInDarkTheme()
	val bg = Color(if (darkTheme) 0xff323232 else 0xfff6f6f6)
	val lightBg = Color(if (darkTheme) 0xff494949 else 0xffefefef)
	val brush =
		Brush.linearGradient(
			listOf(lightBg, bg, lightBg),
			start = Offset(offset, 0f),
			end = Offset(offset + size.width, size.height.toFloat())
		)
	
	background(brush, shape)
		.onGloballyPositioned {
		// Storing the new size triggers recomposition, which rebuilds the animation range and the
		// brush.
		size = it.size
	}
}
