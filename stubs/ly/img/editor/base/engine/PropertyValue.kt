// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) property values: only what the first commit's files call.
package ly.img.editor.base.engine

sealed interface PropertyValue {
    data class Int(val value: kotlin.Int) : PropertyValue

    data class Float(val value: kotlin.Float) : PropertyValue

    data class Double(val value: kotlin.Double) : PropertyValue

    data class Boolean(val value: kotlin.Boolean) : PropertyValue

    data class Enum(val value: String) : PropertyValue

    data class Color(val value: androidx.compose.ui.graphics.Color?) : PropertyValue
}
