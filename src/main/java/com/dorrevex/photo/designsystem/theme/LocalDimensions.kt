/*
 * Exposes the dimension set to Compose through a composition local; reading it before any provider
 * supplies a value throws.
 */
package com.dorrevex.photo.designsystem.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.dorrevex.photo.designsystem.generated.DimensionSet

val LocalDimensions: ProvidableCompositionLocal<DimensionSet> =
    compositionLocalOf { error("PolaroidDimensionSet needs to be provided first") }
