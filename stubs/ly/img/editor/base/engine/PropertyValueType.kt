// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) property value types: only what the first commit's files call.
package ly.img.editor.base.engine

import androidx.annotation.StringRes

sealed interface PropertyValueType {
    data class Int(val range: IntRange) : PropertyValueType

    data class Float(val range: ClosedFloatingPointRange<kotlin.Float>) : PropertyValueType

    data class Double(val range: ClosedFloatingPointRange<kotlin.Double>) : PropertyValueType

    data class Color(val colorPalette: List<androidx.compose.ui.graphics.Color>?) : PropertyValueType

    data object String : PropertyValueType

    data class StringEnum(val options: List<Option>) : PropertyValueType {
        data class Option(val value: kotlin.String, @StringRes val textRes: kotlin.Int)
    }

    data object Boolean : PropertyValueType
}
