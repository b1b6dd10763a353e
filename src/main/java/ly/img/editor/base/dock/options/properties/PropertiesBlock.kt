/*
 * Renders a design block's editable properties as a scrolling column, choosing one control per
 * property by its value type. Each control turns user input into a BlockEvent.OnChangeProperty
 * carrying the block id, the property and a new PropertyValue, then a BlockEvent.OnChangeFinish.
 * Sliders send many change events while dragging and the finish event only when the drag ends.
 * Switches, pickers and colour choices send both events together. Colour properties either open an
 * outside picker through the onOpenColorPicker callback or show a palette alongside that picker.
 */
package ly.img.editor.base.dock.options.properties

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ly.img.editor.base.components.PropertyPicker
import ly.img.editor.base.components.PropertySlider
import ly.img.editor.base.components.PropertySwitch
import ly.img.editor.base.components.SectionHeader
import ly.img.editor.base.components.colorpicker.ColorPickerButton
import ly.img.editor.base.dock.options.fillstroke.ColorOptions
import ly.img.editor.base.engine.DesignBlockWithProperties
import ly.img.editor.base.engine.PropertyAndValue
import ly.img.editor.base.engine.PropertyValue
import ly.img.editor.base.engine.PropertyValueType
import ly.img.editor.base.ui.BlockEvent
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.UiDefaults
import ly.img.editor.core.ui.sheetScrollableContentModifier

@Composable
fun PropertiesBlock(
    designBlockWithProperties: DesignBlockWithProperties,
    onEvent: (EditorEvent) -> Unit,
    onOpenColorPicker: (PropertyAndValue) -> Unit,
) {
    Column(
        modifier = Modifier.sheetScrollableContentModifier(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Properties are drawn in list order. The spacer sits outside the when, so a 16dp gap
        // follows every property, including String ones and unmatched types that draw nothing.
        designBlockWithProperties.properties.forEach { propertyAndValue ->
            when (propertyAndValue.property.valueType) {
                is PropertyValueType.Int -> IntProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onEvent = onEvent,
                )

                is PropertyValueType.Float -> FloatProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onEvent = onEvent,
                )

                is PropertyValueType.Double -> DoubleProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onEvent = onEvent,
                )

                is PropertyValueType.Color -> ColorProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onOpenColorPicker = onOpenColorPicker,
                    onEvent = onEvent,
                )

                is PropertyValueType.String -> {}
                is PropertyValueType.StringEnum -> StringEnumProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onEvent = onEvent,
                )

                // Boolean is matched by equality rather than with an is-check, so here it is a
                // single value and not a type with a payload such as a range or options.
                PropertyValueType.Boolean -> BooleanProperty(
                    designBlock = designBlockWithProperties.designBlock,
                    value = propertyAndValue,
                    onEvent = onEvent,
                )

                else -> {}
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The slider works in Float, so the Int value is widened for display and each slider position is
 * rounded back. For example, a drag to 3.6 sends PropertyValue.Int(4). The IntRange is turned into
 * a float range, so 0..10 becomes 0f..10f. That conversion is remembered with the range as its
 * key, so it is rebuilt only when the range changes.
 */
@Composable
private fun IntProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onEvent: (EditorEvent) -> Unit,
) {
    // Each drag step sends OnChangeProperty, while OnChangeFinish comes once when the gesture
    // ends. The casts assume the value and the value type are both the Int kind; a mismatch throws
    // ClassCastException.
    PropertySlider(
        title = value.property.titleRes,
        value = (value.value as PropertyValue.Int).value.toFloat(),
        onValueChange = {
            onEvent(
                BlockEvent.OnChangeProperty(
                    designBlock,
                    value.property,
                    PropertyValue.Int(it.roundToInt()),
                ),
            )
        },
        onValueChangeFinished = {
            onEvent(BlockEvent.OnChangeFinish)
        },
        range = remember((value.property.valueType as PropertyValueType.Int).range) {
            (value.property.valueType as PropertyValueType.Int).range.let { it.first.toFloat()..it.last.toFloat() }
        },
    )
}

/**
 * The Float range is passed to the slider as it is. No conversion or remember is needed because
 * the slider already takes Float values.
 */
@Composable
private fun FloatProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onEvent: (EditorEvent) -> Unit,
) {
    PropertySlider(
        title = value.property.titleRes,
        value = (value.value as PropertyValue.Float).value,
        onValueChange = {
            onEvent(
                BlockEvent.OnChangeProperty(
                    designBlock,
                    value.property,
                    PropertyValue.Float(it),
                ),
            )
        },
        onValueChangeFinished = {
            onEvent(BlockEvent.OnChangeFinish)
        },
        range = (value.property.valueType as PropertyValueType.Float).range,
    )
}

@Composable
private fun DoubleProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onEvent: (EditorEvent) -> Unit,
) {
    PropertySlider(
        title = value.property.titleRes,
        value = (value.value as PropertyValue.Double).value.toFloat(),
        onValueChange = {
            onEvent(
                BlockEvent.OnChangeProperty(
                    designBlock,
                    value.property,
                    PropertyValue.Double(it.toDouble()),
                ),
            )
        },
        onValueChangeFinished = {
            onEvent(BlockEvent.OnChangeFinish)
        },
        range = remember((value.property.valueType as PropertyValueType.Double).range) {
            (value.property.valueType as PropertyValueType.Double).range.let { it.start.toFloat()..it.endInclusive.toFloat() }
        },
    )
}

/**
 * A toggle is one discrete action, so the change and the finish event are sent back to back inside
 * the same callback.
 */
@Composable
private fun BooleanProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onEvent: (EditorEvent) -> Unit,
) {
    Card(colors = UiDefaults.cardColors) {
        PropertySwitch(
            title = stringResource(value.property.titleRes),
            value = (value.value as PropertyValue.Boolean).value,
            onValueChange = {
                onEvent(
                    BlockEvent.OnChangeProperty(
                        designBlock,
                        value.property,
                        PropertyValue.Boolean(it),
                    ),
                )
                onEvent(BlockEvent.OnChangeFinish)
            },
        )
    }
}

/**
 * Shows the label of the current option and sends PropertyValue.Enum with the chosen option's
 * value. Finish follows right away, as with the switch.
 */
@Composable
private fun StringEnumProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onEvent: (EditorEvent) -> Unit,
) {
    val options = (value.property.valueType as PropertyValueType.StringEnum).options
    // The label is looked up only when the options or the current value change. first takes the
    // earliest option whose value matches and throws NoSuchElementException if none does.
    val title = remember(options, value.value) {
        options.first { it.value == (value.value as PropertyValue.Enum).value }.textRes
    }
    Card(colors = UiDefaults.cardColors) {
        PropertyPicker(
            title = stringResource(value.property.titleRes),
            itemTitle = title,
            options = options,
            onOptionChange = {
                onEvent(
                    BlockEvent.OnChangeProperty(
                        designBlock,
                        value.property,
                        PropertyValue.Enum(it),
                    ),
                )
                onEvent(BlockEvent.OnChangeFinish)
            },
        )
    }
}

/**
 * A null colorPalette gives a row that only opens the outside picker. A non-null palette gives the
 * swatch list together with the picker.
 */
@Composable
private fun ColorProperty(
    designBlock: Int,
    value: PropertyAndValue,
    onOpenColorPicker: (PropertyAndValue) -> Unit,
    onEvent: (EditorEvent) -> Unit,
) {
    val colorPalette = (value.property.valueType as PropertyValueType.Color).colorPalette
    if (colorPalette == null) {
        ColorPropertyWithPickerOnly(value = value, onOpenColorPicker = onOpenColorPicker)
    } else {
        ColorPropertyWithListAndPicker(
            designBlock = designBlock,
            colors = colorPalette,
            value = value,
            onOpenColorPicker = onOpenColorPicker,
            onEvent = onEvent,
        )
    }
}

/**
 * The whole card is clickable and passes the full PropertyAndValue to onOpenColorPicker, so the
 * caller knows which property to edit.
 */
@Composable
private fun ColorPropertyWithPickerOnly(
    value: PropertyAndValue,
    onOpenColorPicker: (PropertyAndValue) -> Unit,
) {
    val color = (value.value as PropertyValue.Color).value
    // A null colour is drawn as black, and this row offers no way to set it back to null.
    val colorOrBlack = color ?: Color.Black

    ly.img.editor.compose.material3.Card(
        colors = UiDefaults.cardColorsExperimental,
        onClick = {
            onOpenColorPicker(value)
        },
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(value.property.titleRes),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            // The swatch gets a null onClick, so taps fall through to the card's own click
            // handler.
            ColorPickerButton(
                color = colorOrBlack,
                onClick = null,
            )
        }
    }
}

/**
 * A null colour value means transparent. In that state ColorOptions is disabled, and black is used
 * only as the colour it displays.
 */
@Composable
private fun ColorPropertyWithListAndPicker(
    designBlock: Int,
    colors: List<Color>,
    value: PropertyAndValue,
    onOpenColorPicker: (PropertyAndValue) -> Unit,
    onEvent: (EditorEvent) -> Unit,
) {
    val colorOrNull = (value.value as PropertyValue.Color).value
    val colorOrBlack = colorOrNull ?: Color.Black
    // The title is drawn as a section header above the card instead of inside it, unlike the other
    // controls.
    SectionHeader(title = value.property.titleRes)
    Card(colors = UiDefaults.cardColors) {
        ColorOptions(
            enabled = colorOrNull != null,
            color = colorOrBlack,
            onTransparentClick = {
                onEvent(
                    BlockEvent.OnChangeProperty(
                        designBlock,
                        value.property,
                        PropertyValue.Color(null),
                    ),
                )
                onEvent(BlockEvent.OnChangeFinish)
            },
            onColorChange = {
                onEvent(
                    BlockEvent.OnChangeProperty(
                        designBlock,
                        value.property,
                        PropertyValue.Color(it),
                    ),
                )
                onEvent(BlockEvent.OnChangeFinish)
            },
            onOpenColorPicker = {
                onOpenColorPicker(value)
            },
            colorPalette = colors,
        )
    }
}
