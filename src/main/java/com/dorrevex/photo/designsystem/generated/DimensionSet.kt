/*
 * Holds one Compose Dp per spacing step, corner-radius step and border width, so a whole set of
 * layout dimensions travels as one immutable value.
 */
package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.unit.Dp

/**
 * As a data class it compares by value, and copy() derives variants that override only chosen
 * dimensions.
 */
data class DimensionSet(
    val space0: Dp,
    val space4xs: Dp,
    val space3xs: Dp,
    val space2xs: Dp,
    val spaceXs: Dp,
    val spaceSm: Dp,
    val spaceMd: Dp,
    val spaceLg: Dp,
    val spaceXl: Dp,
    val space2xl: Dp,
    val space3xl: Dp,
    val space4xl: Dp,
    val space5xl: Dp,
    val space6xl: Dp,
    val space7xl: Dp,
    val space8xl: Dp,
    val space9xl: Dp,
    val radiiNone: Dp,
    val radiiXs: Dp,
    val radiiSm: Dp,
    val radiiMd: Dp,
    val radiiLg: Dp,
    val radiiXl: Dp,
    val radii2xl: Dp,
    val radii3xl: Dp,
    val radii4xl: Dp,
    val radiiPill: Dp,
    // Border widths
    val borderDefault: Dp,
    val borderHalf: Dp,
)
