/*
 * Supplies the default spacing scale, radius scale and border widths as one DimensionSet of dp
 * values.
 */
package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.unit.dp

/**
 * 기본 간격 및 반경 치수 세트를 제공합니다.
 */
object Spacing {
  /**
   * Builds a new DimensionSet on each call. Spacing steps grow from 0dp to 128dp and radii from
   * 0dp to 24dp, with a separate pill radius.
   */
  fun defaultDimensions(): DimensionSet = DimensionSet(
    space0 = 0.dp,
    space4xs = 1.dp,
    space3xs = 2.dp,
    space2xs = 4.dp,
    spaceXs = 6.dp,
    spaceSm = 8.dp,
    spaceMd = 12.dp,
    spaceLg = 16.dp,
    spaceXl = 20.dp,
    space2xl = 24.dp,
    space3xl = 32.dp,
    space4xl = 40.dp,
    space5xl = 48.dp,
    space6xl = 64.dp,
    space7xl = 80.dp,
    space8xl = 96.dp,
    space9xl = 128.dp,
    radiiNone = 0.dp,
    radiiXs = 1.dp,
    radiiSm = 2.dp,
    radiiMd = 4.dp,
    radiiLg = 6.dp,
    radiiXl = 8.dp,
    radii2xl = 12.dp,
    radii3xl = 16.dp,
    radii4xl = 24.dp,
    radiiPill = 9999.dp,
    borderDefault = 1.dp,
    borderHalf = 0.5.dp,
  )
}
