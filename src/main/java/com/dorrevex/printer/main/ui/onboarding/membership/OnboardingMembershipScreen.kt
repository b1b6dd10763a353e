/*
 * Renders the membership onboarding screen as a full-height scrolling column: a header image, a
 * title, a description and three discount rows, with a login button and a borderless dismiss
 * button pinned over its bottom edge. The button block reports its measured height through
 * onSizeChanged into a remembered dp state. The scrolling column reads that state as its bottom
 * padding, so its last row can scroll clear of the overlay. Both callbacks are passed straight to
 * the buttons, and the measured height is the only state the screen keeps.
 */
package com.dorrevex.printer.main.ui.onboarding.membership

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle

/**
 * onLogin runs when the primary button is tapped and onDismiss when the borderless one is tapped;
 * neither is called anywhere else here.
 */
@Composable
internal fun OnboardingMembershipScreen(
    onLogin: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Read during composition because the onSizeChanged lambda runs after layout, outside
    // composition, and still needs the density to turn pixels into dp.
    val density = LocalDensity.current
    // Starts at 0.dp, so the first frame pads the content by space3xl alone. Once the buttons are
    // measured, the state changes and the column recomposes with the real height. For example, a
    // 300 px button block at density 2.0 becomes 150.dp.
    val bottomButtonHeightDp = remember {
        mutableStateOf(0.dp)
    }
    // Box draws its children in order, so BottomButtons, declared after the column, is drawn on
    // top of it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = SpectrumTheme.colors.backgroundBgDefault
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // verticalScroll comes before padding, so the bottom padding is part of the scrolled
        // content. It adds blank space after the last discount row rather than shrinking the
        // visible area.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth()
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = bottomButtonHeightDp.value + SpectrumTheme.dimensions.space3xl
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FillWidth scales the image to the full width while keeping its aspect ratio, so its
            // height follows the screen width; it gets no side padding.
            Image(
                painter = painterResource(id = R.drawable.first_launch_login_background),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Side padding applies only to the text block, so the header image above stays edge to
            // edge.
            Column(
                modifier = Modifier
                    .padding(
                        start = SpectrumTheme.dimensions.spaceLg,
                        top = SpectrumTheme.dimensions.space2xl,
                        end = SpectrumTheme.dimensions.spaceLg,
                        bottom = 0.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.membership_title),
                    style = SpectrumTheme.textStyles.largeTitle(SpectrumTheme.colors.textDefault),
                )
                Spacer(
                    modifier = Modifier
                        .height(
                            height = SpectrumTheme.dimensions.spaceLg
                        )
                )
                Text(
                    text = stringResource(id = R.string.membership_description),
                    style = SpectrumTheme.textStyles.body(SpectrumTheme.colors.textDefault),
                )
                Spacer(
                    modifier = Modifier
                        .height(SpectrumTheme.dimensions.space3xl)
                )
                // spacedBy puts space2xl only between rows, not before the first or after the
                // last.
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space2xl),
                    horizontalAlignment = Alignment.Start
                ) {
                    DiscountRow(textResId = R.string.discount_title_one)
                    DiscountRow(textResId = R.string.discount_title_two)
                    DiscountRow(textResId = R.string.discount_title_three)
                }
            }
        }

        // Aligned to the bottom of the Box rather than placed in the column, so it stays fixed
        // while the content scrolls under it.
        BottomButtons(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .onSizeChanged { size ->
                    // Keeps the scrolling content clear of the overlaid buttons
                    bottomButtonHeightDp.value = with(density) { size.height.toDp() }
                },
            onLogin = onLogin,
            onDismiss = onDismiss
        )
    }
}

/**
 * The opaque background hides content scrolling beneath the buttons. The caller's modifier comes
 * first in the chain, so the size it measures includes this background and padding.
 */
@Composable
private fun BottomButtons(
    modifier: Modifier = Modifier,
    onLogin: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier
            .background(color = SpectrumTheme.colors.backgroundBgDefault)
            .padding(
                start = SpectrumTheme.dimensions.spaceLg,
                top = SpectrumTheme.dimensions.spaceLg,
                end = SpectrumTheme.dimensions.spaceLg,
                bottom = SpectrumTheme.dimensions.spaceSm
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PolaroidButton(
            modifier = Modifier.fillMaxWidth(),
            type = ButtonType.Default(
                textResId = R.string.membership_login_button
            ),
            style = PolaroidButtonStyle(),
            onClick = onLogin,
        )
        // spaceSm gap between the two stacked buttons; it is also counted in the measured height.
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
        PolaroidButton(
            modifier = Modifier.fillMaxWidth(),
            type = ButtonType.Default(
                textResId = R.string.membership_login_secondary_button
            ),
            style = PolaroidButtonStyle(
                variant = PolaroidButtonStyle.Variant.Borderless
            ),
            onClick = onDismiss,
        )
    }
}

/**
 * Shows one discount line: a fixed 24 dp icon tinted with the primary text colour, followed by the
 * string for textResId.
 */
@Composable
private fun DiscountRow(
    @StringRes
    textResId: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceLg),
        verticalAlignment = Alignment.Top
    ) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // text beside it.
        Icon(
            painter = painterResource(id = R.drawable.ic_discount),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = colorResource(id = R.color.primary_text),
        )
        // TextAlign.Left stays left even in right-to-left layouts, unlike TextAlign.Start.
        Text(
            text = stringResource(id = textResId),
            style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
            textAlign = TextAlign.Left
        )
    }
}
