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
    // Recomposes when the system dark mode setting changes, swapping the whole color scheme.
    val darkTheme = isSystemInDarkTheme()
    val poealiodTheme = if (darkTheme) PolaroidColorScheme.dark() else PolaroidColorScheme.light()
    // Styles below are built inside this provider so any locals they read see these values, not
    // outer ones.
    CompositionLocalProvider(
        LocalColors provides poealiodTheme,
        LocalDimensions provides Spacing.defaultDimensions(),
        LocalTextStyle provides
            PolaroidTextStyle(
                fontFamily = SpectrumFonts.primary,
            ),
        LocalRippleConfiguration provides RippleConfiguration(color = poealiodTheme.backgroundBgDefault),
    ) {

        // Typography of the enclosing MaterialTheme; only the four slots set below are replaced,
        // the rest keep their values.
        val subTypography: Typography = MaterialTheme.typography
        val title1 =
            SpectrumTheme.textStyles.title1(poealiodTheme.textDefault)
                .copy(fontWeight = FontWeight.Bold)
        val body1 =
            SpectrumTheme.textStyles.headline(poealiodTheme.textDefault)
        val body2 =
            SpectrumTheme.textStyles.body()
        val body3 = SpectrumTheme.textStyles.caption1()

        val typography = subTypography.copy(
            headlineMedium = title1,
            titleLarge = body1,
            bodyLarge = body2,
            bodySmall = body3
        )

        // Only background is replaced; every other color comes from the enclosing scheme.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                background = poealiodTheme.backgroundBgDefault,
            ),
            typography = typography,
            content = content,
        )
    }
}
