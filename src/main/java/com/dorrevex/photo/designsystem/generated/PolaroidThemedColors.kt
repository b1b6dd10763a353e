package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.graphics.Color

/**
 * One theme's colour tokens, in the order PolaroidColorScheme fills them: text, icon, background,
 * border.
 */
data class PolaroidThemedColors(
    val textDefault: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textInverse: Color,
    val textOnbrand: Color,
    val textOnbrandSecondary: Color,
    val textOnbrandTertiary: Color,
    val textBrand: Color,
    val textDanger: Color,
    val textLink: Color,
    val textSuccess: Color,
    val textDisabled: Color,
    val iconDefault: Color,
    val iconSecondary: Color,
    val iconTertiary: Color,
    val iconInverse: Color,
    val iconOnbrand: Color,
    val iconBrand: Color,
    val iconDanger: Color,
    val iconWarning: Color,
    val iconSuccess: Color,
    val iconDisabled: Color,
    val backgroundBgDefault: Color,
    val backgroundBgSecondary: Color,
    val backgroundBgLink: Color,
    val backgroundBgInverse: Color,
    val backgroundBgBrand: Color,
    val backgroundBgWarning: Color,
    val backgroundBgSuccess: Color,
    val backgroundBgDisabled: Color,
    val backgroundBgLoading: Color,
    val backgroundBgTertiary: Color,
    val backgroundBgBackdrop: Color,
    val borderDefault: Color,
    val borderDisabled: Color,
    val borderBrand: Color,
    val borderDanger: Color,
    val borderInset: Color,
)
