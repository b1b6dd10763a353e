/*
 * Builds the app theme by choosing a light or dark color scheme from the system setting, then
 * providing colors, spacing, a text style and a ripple color through composition locals. Inside
 * that provider block it builds four text styles from SpectrumTheme.textStyles and merges them
 * into a copy of the current Material typography. It then wraps the content in a MaterialTheme
 * that uses this typography and the scheme's background color.
 */
package com.dorrevex.photo.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import com.dorrevex.photo.designsystem.generated.PolaroidColorScheme
import com.dorrevex.photo.designsystem.generated.PolaroidTextStyle
import com.dorrevex.photo.designsystem.generated.Spacing
import com.dorrevex.photo.designsystem.theme.LocalColors
import com.dorrevex.photo.designsystem.theme.LocalDimensions
import com.dorrevex.photo.designsystem.theme.LocalTextStyle

@Composable
fun SpectrumTheme(
    content: @Composable () -> Unit,
) {
    val darkTheme = isSystemInDarkTheme()
    // The dark setting is read during composition, so a system theme change swaps the scheme when
    // this recomposes.
    val polaroidColorScheme = if (darkTheme) PolaroidColorScheme.dark() else PolaroidColorScheme.light()
    CompositionLocalProvider(
        LocalColors provides polaroidColorScheme,
        LocalDimensions provides Spacing.defaultDimensions(),
        LocalTextStyle provides
            PolaroidTextStyle(
                fontFamily = SpectrumFonts.primary,
            ),
        LocalRippleConfiguration provides RippleConfiguration(color = polaroidColorScheme.backgroundBgDefault),
    ) {

        // This starts from the current Material typography, and only four roles are replaced
        // below.
        val subTypography: Typography = MaterialTheme.typography
        val title1 =
            SpectrumTheme.textStyles.title1(polaroidColorScheme.textDefault)
                .copy(fontWeight = FontWeight.Bold)
        val headline =
            SpectrumTheme.textStyles.headline(polaroidColorScheme.textDefault)
        val body2 =
            SpectrumTheme.textStyles.body()
        val caption = SpectrumTheme.textStyles.caption1()

        val typography = subTypography.copy(
            headlineMedium = title1,
            titleLarge = headline,
            bodyLarge = body2,
            bodySmall = caption
        )

        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                background = polaroidColorScheme.backgroundBgDefault,
            ),
            typography = typography,
            content = content,
        )
    }
}
