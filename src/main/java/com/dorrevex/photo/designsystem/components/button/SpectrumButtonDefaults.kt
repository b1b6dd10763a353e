/*
 * Holds shared limits: the text line cap, plus icon and loading indicator sizes.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.ui.unit.dp

/**
 * Compose-native defaults for [SpectrumButton].
 */
object SpectrumButtonDefaults {
  val MaxTextLines = 2
  val IconSize = 24.dp
  val LoadingIndicatorSize = 16.dp
}
