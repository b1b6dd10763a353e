/*
 * Builds the light and dark palettes of PolaroidThemedColors from fixed ARGB literals. Both
 * factories pass their colors by position, so each argument's meaning comes only from its place in
 * the PolaroidThemedColors constructor, and the two lists must keep the same order, slot for slot.
 */
package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.graphics.Color

/**
 * Holds no state, and each call to light() or dark() constructs a new PolaroidThemedColors.
 */
object PolaroidColorScheme {
    /**
     * Each literal is 0xAARRGGBB with alpha in the top byte, so 0xCC000000 is black at 204/255
     * (about 80% opacity) and 0x66000000 is black at about 40%.
     */
    fun light(): PolaroidThemedColors = PolaroidThemedColors(
        Color(0xFF000000),
        Color(0xCC000000),
        Color(0x66000000),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
        Color(0xCCFFFFFF),
        Color(0x66FFFFFF),
        Color(0xFFD6001C),
        Color(0xFFD6001C),
        Color(0xFFD6001C),
        Color(0xFF78BE20),
        Color(0xFFCCCCCC),
        Color(0xFF000000),
        Color(0xCC000000),
        Color(0x66000000),
        Color(0xFFFFFFFF),
        Color(0xFFFFFFFF),
        Color(0xFFD6001C),
        Color(0xFFD6001C),
        Color(0xFFFF8201),
        Color(0xFF78BE20),
        Color(0xFFCCCCCC),
        Color(0xFFFFFFFF),
        Color(0xFFEDEBE8),
        Color(0xFFFDF5F6),
        Color(0xFF000000),
        Color(0xFFD6001C),
        Color(0xFFFF8201),
        Color(0xFF78BE20),
        Color(0xFFCCCCCC),
        Color(0xFFF6F5F4),
        Color(0xFFE6E3E0),
        Color(0x66000000),
        Color(0xFF000000),
        Color(0xFFCCCCCC),
        Color(0xFFD6001C),
        Color(0xFFD6001C),
        Color(0x14000000),
    )
    /**
     * Follows light() slot for slot but mostly swaps black and white. In some slots it uses
     * 0xEA0927 where light() uses 0xD6001C, and its translucent white uses alpha 0x8A (about 54%).
     */
    fun dark(): PolaroidThemedColors = PolaroidThemedColors(
        Color(0xFFFFFFFF),
        Color(0xCCFFFFFF),
        Color(0x8AFFFFFF),
        Color(0xFF000000),
        Color(0xFFFFFFFF),
        Color(0xCCFFFFFF),
        Color(0x8AFFFFFF),
        Color(0xFFEA0927),
        Color(0xFFEA0927),
        Color(0xFFEA0927),
        Color(0xFF78BE20),
        Color(0xFF777777),
        Color(0xFFFFFFFF),
        Color(0xCCFFFFFF),
        Color(0x8AFFFFFF),
        Color(0xFF000000),
        Color(0xFFFFFFFF),
        Color(0xFFEA0927),
        Color(0xFFEA0927),
        Color(0xFFFF8201),
        Color(0xFF78BE20),
        Color(0xFF777777),
        Color(0xFF000000),
        Color(0xFF3D3D3D),
        Color(0xFF321B1E),
        Color(0xFFFFFFFF),
        Color(0xFFD6001C),
        Color(0xFFFF8201),
        Color(0xFF78BE20),
        Color(0xFF777777),
        Color(0xFF4D4D4D),
        Color(0xFF616161),
        Color(0x66000000),
        Color(0xFFFFFFFF),
        Color(0xFF777777),
        Color(0xFFEA0927),
        Color(0xFFEA0927),
        Color(0x29FFFFFF),
    )
}
