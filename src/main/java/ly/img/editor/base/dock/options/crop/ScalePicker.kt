/*
 * A horizontal dial for picking a float by dragging. Each drag delta moves a locally held value,
 * which is clamped to the range and reported through onValueChange, and the end of the drag
 * reports it through onValueChangeFinished. A canvas draws a tick scale that is shifted so the
 * current value sits under the viewport centre, and a text label shows the rounded value with a
 * degree sign. integerCrossedOrReached and SnapState decide when a drag step plays a haptic click.
 * Whenever the caller passes a new value, it replaces the local drag value.
 */
package ly.img.editor.base.dock.options.crop

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ly.img.editor.core.ui.utils.toDp
import ly.img.editor.core.ui.utils.toPx
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange

/**
 * The value uses the same units as the ticks, and one tick spacing on screen stands for tickStep
 * units. With the defaults, 1dp plus 10dp means 11dp covers 3 units. The box is always 48dp tall.
 */
@Composable
fun ScalePicker(
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,

    rangeInclusionType: RangeInclusionType = RangeInclusionType.RangeInclusiveInclusive,
    rangeExclusionDifferential: Float = 0.001f,
    onValueChangeFinished: ((Float) -> Unit)? = null,

    tickWidth: Dp = 1.dp,
    tickHeight: Dp = 16.dp,
    tickSpacing: Dp = 10.dp,
    tickStep: Int = 3,
    specialTickStep: Int = 15,
    scaleHeight: Dp = 24.dp,

    neutralNormalTickColor: Color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = .5f),
    neutralSpecialTickColor: Color = MaterialTheme.colorScheme.outline,
    neutralScaleColor: Color = MaterialTheme.colorScheme.onSurface,
    highlightNormalTickColor: Color = MaterialTheme.colorScheme.primary.copy(alpha = .5f),
    highlightSpecialTickColor: Color = MaterialTheme.colorScheme.primary,
    highlightScaleColor: Color = MaterialTheme.colorScheme.primary,

    valuePrefix: String = "",
) = BoxWithConstraints(
    modifier = modifier.requiredHeight(48.dp),
) {

    val labelStyle = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Medium,
        fontSize = 11.sp,
        letterSpacing = 0.35.sp,
        lineHeight = 16.sp,
    )

    // When the start is excluded, the lower clamp bound moves inward by
    // rangeExclusionDifferential, so -45..45 gives -44.999. The value is recomputed only when
    // valueRange changes.
    val inclusiveStart = remember(valueRange) {
        if (rangeInclusionType.isStartIncluded()) {
            valueRange.start
        } else {
            valueRange.start.plus(rangeExclusionDifferential)
        }
    }

    val inclusiveEnd = remember(valueRange) {
        if (rangeInclusionType.isEndIncluded()) {
            valueRange.endInclusive
        } else {
            valueRange.endInclusive.minus(rangeExclusionDifferential)
        }
    }

    // Ticks run from the range start in steps of tickStep and stop at the last one not above the
    // end, so -30..30 with step 1 gives 61 ticks.
    val ticks = remember(valueRange, tickStep) {
        generateSequence(valueRange.start) { tick ->
            (tick + tickStep).takeIf { next -> next <= valueRange.endInclusive }
        }.toList()
    }

    // The drag state outlives each value the caller feeds back, so a drag is never restarted
    // mid-gesture; a value the caller sets from outside (a reset, say) replaces it.
    var filterValue by remember { mutableStateOf(value) }
    // Runs after composition each time the caller's value changes, overwriting any drag value.
    LaunchedEffect(value) { filterValue = value }
    // The pointerInput(Unit) block starts once and is never restarted, so it reads the callbacks
    // through these holders to always call the latest ones.
    val currentOnValueChange by rememberUpdatedState(onValueChange)
    val currentOnValueChangeFinished by rememberUpdatedState(onValueChangeFinished)
    // The rounded value drives the label text, the highlighted scale bar and the label colour.
    val rounded = filterValue.roundToInt()
    // With prefix "Angle" and value 12.6 this gives "Angle 13°", and with an empty prefix it gives
    // "13°".
    val label = "${if (valuePrefix.isEmpty()) "" else "$valuePrefix "}$rounded${Typography.degree}"
    var lastSnapState by remember { mutableStateOf(SnapState.Disarmed) }

    // Ticks between zero and the current value are highlighted, every specialTickStep-th tick is special.
    fun getTickColor(tick: Float): Color {
        // Kotlin's % keeps the sign, so -15 % 15 is 0 and negative multiples are special too.
        val roundedTick = tick.roundToInt()
        // Highlighted ticks run from 0 inclusive toward the value exclusive. A value of -7.5
        // highlights ticks 0 through -7, and a value of 0 highlights none.
        return if (filterValue < 0 && tick <= 0 && tick > filterValue || filterValue > 0 && tick >= 0 && tick < filterValue) {
            when (roundedTick % specialTickStep) {
                0 -> highlightSpecialTickColor
                else -> highlightNormalTickColor
            }
        } else {
            when (roundedTick % specialTickStep) {
                0 -> neutralSpecialTickColor
                else -> neutralNormalTickColor
            }
        }
    }

    // Pixel distance between neighbouring tick slots; one slot equals tickStep units of value.
    val tickFullWidthWithSpacing = tickWidth.toPx() + tickSpacing.toPx()
    // The canvas is the viewport width plus the length of the whole scale, so 31 ticks at 11dp
    // each add 341dp.
    val restWidth = ticks.size.times(tickFullWidthWithSpacing).toDp()

    val view = LocalView.current
    Canvas(
        modifier = Modifier.fillMaxHeight()
            .width(maxWidth + restWidth)
            .pointerInput(Unit) {
                detectHorizontalDragGestures(
                    onDragEnd = {
                        lastSnapState = SnapState.Disarmed
                        currentOnValueChangeFinished?.invoke(filterValue)
                    },
                ) { _, dragAmount ->
                    val prevValue = filterValue
                    // Dragging right lowers the value, because the scale follows the finger. A
                    // 22dp drag right with step 3 and 11dp spacing subtracts 6. The result is then
                    // clamped to the inclusive bounds.
                    filterValue = prevValue.minus(dragAmount / tickFullWidthWithSpacing * tickStep)
                        .plus(0f) // disambiguate 0f and -0f (Negative Zero)
                        .coerceIn(inclusiveStart, inclusiveEnd)

                    // The click plays only on the first step that crosses or reaches an integer
                    // after a step that did not. Steps that keep hitting integers stay armed and
                    // silent, and the end of a drag disarms.
                    if (integerCrossedOrReached(prevValue, filterValue)) {
                        if (lastSnapState == SnapState.Disarmed) {
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        }
                        lastSnapState = SnapState.Armed
                    } else {
                        lastSnapState = SnapState.Disarmed
                    }
                    // The callback receives the clamped value on every drag delta, not only at the
                    // end.
                    currentOnValueChange(filterValue)
                }
            }
            .graphicsLayer { clip = false }
            .drawWithContent {
                // The ticks are drawn first, so the gradient rectangle is blended over them with
                // DstIn.
                drawContent()
                drawRect(
                    brush = Brush.horizontalGradient(
                        0f to Color.Black,
                        0.05f to Color.Transparent,
                        0.95f to Color.Transparent,
                        1f to Color.Black,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            },
    ) {
        // A tick with value v sits at v / tickStep × spacing, so this shift puts the current value
        // at the viewport centre. With a 360dp width, value 6, step 3 and 11dp spacing, the shift
        // is 180dp − 22dp.
        translate(left = maxWidth.toPx() / 2f - filterValue / tickStep * tickFullWidthWithSpacing) {
            ticks.forEach { scaleTickValue ->
                val formattedValueTick = scaleTickValue.roundToInt()

                // A bottom bar is drawn for every tick and centred in its slot by (spacing −
                // width) / 2. It is highlighted when its rounded value equals the rounded current
                // value.
                drawRect(
                    style = Fill,
                    color = if (formattedValueTick == rounded) highlightScaleColor else neutralScaleColor,
                    topLeft = Offset(
                        x = scaleTickValue / tickStep * tickFullWidthWithSpacing + (tickFullWidthWithSpacing - tickWidth.toPx()) / 2f,
                        y = size.height - scaleHeight.toPx(),
                    ),
                    size = Size(tickWidth.toPx(), scaleHeight.toPx()),
                )

                if (formattedValueTick % tickStep == 0) {
                    // Upper ticks are drawn only for rounded values divisible by tickStep; a range
                    // starting at -30 with step 3 qualifies every tick. The top lies tickHeight /
                    // 2 + 17.5dp above the vertical centre.
                    drawRect(
                        style = Fill,
                        color = getTickColor(formattedValueTick.toFloat()),
                        topLeft = Offset(
                            scaleTickValue / tickStep * tickFullWidthWithSpacing + (tickFullWidthWithSpacing - tickWidth.toPx()) / 2f,
                            center.y + tickHeight.toPx() / 2f - tickHeight.toPx() - 32.dp.toPx() / 2f - 1.5.dp.toPx(),
                        ),
                        size = Size(tickWidth.toPx(), tickHeight.toPx()),
                    )
                }
            }
        }
    }

    // The label is centred horizontally, and its baseline sits scaleHeight + 2dp above its bottom
    // edge so it clears the bars. It turns neutral only at a rounded value of 0.
    Text(
        label,
        modifier = Modifier
            .align(Alignment.Center)
            .offset(x = 1.5.dp, y = (-4).dp)
            .paddingFromBaseline(
                bottom = scaleHeight + 2.dp,
            ),
        style = labelStyle.copy(
            color = if (rounded == 0) neutralScaleColor else highlightScaleColor,
        ),
    )
}

/**
 * Returns true when the move exceeds 1, lands exactly on an integer, or leaves a non-integer for a
 * different truncated integer. So 2.4→2.0 and 2.4→3.1 are true, while 2.0→2.6 is false.
 */
private fun integerCrossedOrReached(old: Float, new: Float): Boolean {
    return when {
        old == new -> false
        else -> {
            val floatCountCondition = abs(old - new) > 1f
            val oldIntValue = old.toInt()
            val newIntValue = new.toInt()
            floatCountCondition ||
                new == newIntValue.toFloat() ||
                (old != oldIntValue.toFloat() && oldIntValue != newIntValue)
        }
    }
}

@Preview()
@Composable
private fun ScalePickerPreview() {
    // Previews a ±30 range with one tick per unit and every fifth tick special.
    ScalePicker(
        modifier = Modifier.padding(16.dp),
        value = 0f,
        valueRange = -(180 / 6f)..(180 / 6f),
        onValueChange = {},
        tickStep = 1,
        specialTickStep = 5,
        valuePrefix = "Angle",
    )
}
