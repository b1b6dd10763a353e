// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) property with its current value: only what the first commit's files call.
package ly.img.editor.base.engine

data class PropertyAndValue(
    val property: Property,
    val value: PropertyValue,
)
