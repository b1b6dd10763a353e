package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.lerp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.platform.ui.designsystem.components.R

@Composable
fun SpectrumTopAppBar(
    modifier: Modifier = Modifier,
    type: SpectrumTopAppBarType = SpectrumTopAppBarType.MEDIUM,
    colors: SpectrumTopAppBarColors = SpectrumTopAppBarDefaults.spectrumTopAppBarColors(),
    title: String,
    backIcon: Painter? = painterResource(R.drawable.spectrum_ic_back),
    onBackClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = { },
    scrollBehavior: TopAppBarScrollBehavior,
) {

    // Only the MEDIUM bar collapses; STANDARD always uses the collapsed style.
    val collapsingFraction = if (type == SpectrumTopAppBarType.MEDIUM) {
        // Reading the fraction during composition recomposes this bar whenever it changes, so the
        // title style follows the scroll.
        val fraction by remember {
            derivedStateOf { scrollBehavior.state.collapsedFraction }
        }
        fraction
    } else 1f

    // Collapsed style for MEDIUM, and the fixed style for STANDARD.
    var startTextStyle =
        SpectrumTheme.textStyles.title2(color = colors.titleTextColor)

    // Expanded style for MEDIUM.
    val endTextStyle =
        SpectrumTheme.textStyles.largeTitle(color = colors.titleTextColor)

    when (type) {
        SpectrumTopAppBarType.STANDARD -> {
            // For STANDARD, the start style remains fixed, so no change here.
        }

        // Start and end are swapped on purpose: fraction 0 (expanded) gives largeTitle and 1
        // (collapsed) gives title2, so at 0.5 the font size is halfway between the two.
        SpectrumTopAppBarType.MEDIUM -> {
            // Interpolates from the expanded to the collapsed style based on scroll fraction (0.0 to 1.0)
            startTextStyle = interpolateTextStyle(
                start = endTextStyle,
                end = startTextStyle,
                fraction = collapsingFraction
            )
        }
    }

    val titleContent: @Composable () -> Unit = {
        Text(
            text = title,
            style = startTextStyle,
        )
    }

    // 1. Handle navigation icon/back button logic
    val navigationIcon: @Composable () -> Unit = {
        if (backIcon != null && onBackClick != null) {
            // Without both a painter and a click handler, the navigation slot stays empty.
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = backIcon,
                    contentDescription = null,
                    tint = colors.navigationIconColor
                )
            }
        }
    }

    // 2. Define Material 3 TopAppBarColors
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = colors.containerColor,
        // Use the same color for the scrolled state
        scrolledContainerColor = colors.containerColor
    )

    // 3. Choose the appropriate Material 3 Composable
    when (type) {
        SpectrumTopAppBarType.STANDARD -> {
            // Because scrolled and normal container colors match, scrolling never changes the
            // bar's color.
            TopAppBar(
                title = titleContent,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior
            )
        }

        SpectrumTopAppBarType.MEDIUM -> {
            // This scroll behavior drives the collapsedFraction that the title interpolation above
            // reads.
            MediumTopAppBar(
                title = titleContent,
                modifier = modifier,
                navigationIcon = navigationIcon,
                actions = actions,
                colors = topAppBarColors,
                scrollBehavior = scrollBehavior
            )
        }
    }
}

// Helper function to linearly interpolate TextStyle properties
private fun interpolateTextStyle(start: TextStyle, end: TextStyle, fraction: Float): TextStyle {
    // Interpolate properties that should scale or change color during transition
    val targetFontSize = lerp(start.fontSize, end.fontSize, fraction)

    // Copies from the expanded style, so weight, line height and other fields stay largeTitle's
    // throughout; only size and color move toward title2.
    return start.copy(
        fontSize = targetFontSize,
        color = lerp(start.color, end.color, fraction)
    )
}
