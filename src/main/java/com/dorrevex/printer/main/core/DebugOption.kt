/*
 * Lists the debug menu's options with their label, control type, starting value and display
 * suffix. initialValue defaults to 0, and PRINT_IMAGE_QUALITY is the only option that overrides
 * it.
 */
package com.dorrevex.printer.main.core

/**
 * The options of the debug menu; bleeds are in printer pixels.
 */
internal enum class DebugOption(
    val text: String,
    val type: DebugOptionType,
    val initialValue: Int = 0,
    val suffix: String = "",
) {
    PRINT_BLURRED_BLEED("Print blurred bleed", DebugOptionType.SWITCH),
    LEFT_BLEED("Left bleed", DebugOptionType.NUMBER, suffix = " px"),
    TOP_BLEED("Top bleed", DebugOptionType.NUMBER, suffix = " px"),
    RIGHT_BLEED("Right bleed", DebugOptionType.NUMBER, suffix = " px"),
    BOTTOM_BLEED("Bottom bleed", DebugOptionType.NUMBER, suffix = " px"),
    /**
     * Positional arguments: 100 is initialValue and " %" is the suffix.
     */
    PRINT_IMAGE_QUALITY("Print image quality", DebugOptionType.NUMBER, 100, " %"),
    SAVE_PRINT_TO_PUBLIC_STORAGE("Save print to public storage", DebugOptionType.SWITCH),
}
