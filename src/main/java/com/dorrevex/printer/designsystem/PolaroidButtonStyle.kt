/*
 * Pairs a visual variant with a color scheme; with no arguments it gives Primary with Default.
 */
package com.dorrevex.printer.designsystem

data class PolaroidButtonStyle(
    val variant: Variant = Variant.Primary,
    val color: ColorScheme = ColorScheme.Default
) {
    enum class Variant {
        Primary,
        Secondary,
        Borderless
    }

    enum class ColorScheme {
        Default,
        Brand,
    }
}
