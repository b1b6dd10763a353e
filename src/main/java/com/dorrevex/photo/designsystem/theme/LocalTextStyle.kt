/*
 * Exposes the text styles to Compose through a composition local; reading it before any provider
 * supplies a value throws.
 */
package com.dorrevex.photo.designsystem.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.dorrevex.photo.designsystem.generated.PolaroidTextStyle

val LocalTextStyle: ProvidableCompositionLocal<PolaroidTextStyle> =
    compositionLocalOf { error("PolaroidTextStyle need to be provided first") }
