package com.dorrevex.photo.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.dorrevex.photo.designsystem.generated.DimensionSet
import com.dorrevex.photo.designsystem.generated.PolaroidTextStyle
import com.dorrevex.photo.designsystem.generated.PolaroidThemedColors
import com.dorrevex.photo.designsystem.theme.LocalColors
import com.dorrevex.photo.designsystem.theme.LocalDimensions
import com.dorrevex.photo.designsystem.theme.LocalTextStyle

/**
 * The values the nearest SpectrumTheme provides.
 */
object SpectrumTheme {
    val colors: PolaroidThemedColors
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    val dimensions: DimensionSet
        @Composable
        @ReadOnlyComposable
        get() = LocalDimensions.current

    val textStyles: PolaroidTextStyle
        @Composable
        @ReadOnlyComposable
        get() = LocalTextStyle.current
}
