package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * Renders a large title along with content in an optionally scrollable container.
 *
 * This composable arranges the title and content in a vertical column, with the title positioned at the top.
 *
 * @param modifier [Modifier] to be applied to the container.
 * @param title The large title text to be displayed at the top of the container.
 * @param titlePadding [PaddingValues] to be applied around the title. Defaults to values from [SpectrumTheme.dimensions].
 * @param isScrollable If true, enables vertical scrolling for the container.
 * @param isMaxIntrinsicHeight If true, the container's height will be sized according to the maximum intrinsic height of its children.
 * @param content Composable content to be displayed below the title.
 */
@Composable
fun LargeTitleContainer(
    modifier: Modifier = Modifier,
    title: String,
    titlePadding: PaddingValues = PaddingValues(
        start = SpectrumTheme.dimensions.spaceLg,
        end = SpectrumTheme.dimensions.spaceLg,
        bottom = SpectrumTheme.dimensions.space2xl,
    ),
    isScrollable: Boolean = true,
    isMaxIntrinsicHeight: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Order matters: the scroll modifier sits outside the intrinsic-height modifier, so the
    // intrinsic height sizes the scrolled content rather than the viewport.
    Column(
        modifier = modifier
            .conditionalVerticalScroll(isScrollable)
            .conditionalMaxIntrinsicHeight(isMaxIntrinsicHeight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title is always the first child. Content follows in the same column and scrolls
        // together with it when isScrollable is true.
        LargeTitle(
            title = title,
            titlePadding = titlePadding
        )
        content()
    }
}

/**
 * Draws only the title text, with the same default padding as LargeTitleContainer. The padding is
 * appended after the caller's modifier, so the caller's modifiers apply outside it.
 */
@Composable
fun LargeTitle(
    modifier: Modifier = Modifier,
    title: String,
    titlePadding: PaddingValues = PaddingValues(
        start = SpectrumTheme.dimensions.spaceLg,
        end = SpectrumTheme.dimensions.spaceLg,
        bottom = SpectrumTheme.dimensions.space2xl,
    ),
) {
    Text(
        text = title,
        modifier = modifier.padding(titlePadding),
        style = SpectrumTheme.textStyles.largeTitle(
            color = SpectrumTheme.colors.textDefault
        )
    )
}
