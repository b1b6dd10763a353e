package com.dorrevex.photo.designsystem.generated

import androidx.compose.ui.unit.dp

/**
 * 기본 간격 및 반경 치수 세트를 제공합니다.
 */
object Spacing {
  /**
   * Builds a new set on each call. rFull is 9999dp, larger than any component, so rounded corners
   * become fully round.
   */
  fun defaultDimensions(): DimensionSet = DimensionSet(
    s0 = 0.dp,
    s0h = 1.dp,
    s0q = 2.dp,
    s1 = 4.dp,
    s1h = 6.dp,
    s2 = 8.dp,
    s3 = 12.dp,
    s4 = 16.dp,
    s5 = 20.dp,
    s6 = 24.dp,
    s8 = 32.dp,
    s10 = 40.dp,
    s12 = 48.dp,
    s16 = 64.dp,
    s20 = 80.dp,
    s24 = 96.dp,
    s32 = 128.dp,
    r0 = 0.dp,
    r1 = 1.dp,
    r2 = 2.dp,
    r4 = 4.dp,
    r6 = 6.dp,
    r8 = 8.dp,
    r12 = 12.dp,
    r16 = 16.dp,
    r24 = 24.dp,
    rFull = 9999.dp,
    hairline = 1.dp,
    hairline0h = 0.5.dp,
  )
}
