/*
 * Draws a rectangular Material 3 button whose colours come from a ButtonStyle and whose content
 * comes from a ButtonState. SpectrumButton works out the colours once, then crossfades each time
 * the state changes. It passes the animating state to SpectrumButtonContent, which lays out a
 * label, an icon with a label, or a progress spinner. SpectrumButtonText gives both labelled
 * layouts the same uppercase footnote styling, and the two previews render one fixed button and
 * every pair from the parameter provider.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumFonts
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview

@Composable
fun SpectrumButton(
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    state: ButtonState,
    onClick: () -> Unit,
) {
    // The colours follow the target state's enabled flag, not the fading one, so both frames of a
    // transition use the new colours; disabledContainerColor is then set to the same background so
    // disabling never swaps the style's colour.
    val colors = style.buttonColors(state.enabled)

    // The fade runs only when the new state is not equal to the old one, and the lambda reads
    // animatedState so the outgoing frame keeps its old content; Loading is also made unclickable
    // whatever its enabled flag holds.
    Crossfade(state, label = "SpectrumButton") { animatedState ->
        Button(
            onClick = onClick,
            modifier = modifier.minimumInteractiveComponentSize(),
            enabled = animatedState.enabled && animatedState != ButtonState.Loading,
            colors = ButtonDefaults.buttonColors(
                containerColor = colors.backgroundColor,
                disabledContainerColor = colors.backgroundColor
            ),
            border = colors.border,
            shape = RectangleShape
        ) {
            // The content receives the frame's own state, so a fade from Default to Loading draws
            // the label and the spinner at the same time.
            SpectrumButtonContent(
                animatedState, colors
            )
        }
    }
}

@Composable
private fun SpectrumButtonContent(
    state: ButtonState,
    colors: ButtonStyleColors
) {
    when (state) {
        is ButtonState.Default -> {
            SpectrumButtonText(state.text, colors)
        }

        is ButtonState.DefaultWithIcon -> {
            // The icon has no content description because the label next to it carries the
            // meaning, and it takes the text colour so both match.
            Icon(
                painter = painterResource(state.iconRes),
                contentDescription = null,
                modifier = Modifier.size(SpectrumButtonDefaults.IconSize),
                tint = colors.textColor
            )
            Spacer(Modifier.width(SpectrumTheme.dimensions.spaceMd))
            SpectrumButtonText(state.text, colors)
        }

        // Loading shows only the spinner, with no label, and the spinner uses the text colour.
        ButtonState.Loading -> {
            CircularProgressIndicator(
                modifier = Modifier.size(SpectrumButtonDefaults.LoadingIndicatorSize),
                strokeWidth = 2.dp,
                color = colors.textColor
            )
        }
    }
}

@Composable
private fun SpectrumButtonText(text: String, colors: ButtonStyleColors) {
    // Uppercasing turns "continue" into "CONTINUE", and the secondary font replaces the footnote
    // style's font family.
    Text(
        text = text.uppercase(),
        style = SpectrumTheme.textStyles.footnote(colors.textColor)
            .copy(fontFamily = SpectrumFonts.secondary),
        maxLines = SpectrumButtonDefaults.MaxTextLines
    )
}

@DefaultPreview
@Composable
private fun SpectrumAnimationPreview() {
    SpectrumTheme {
        SpectrumButton(style = ButtonStyle.Primary, state = ButtonState.Default("CONTINUE", true), onClick = {})
    }
}

@DefaultPreview
@Composable
private fun SpectrumButtonPreview(
    @PreviewParameter(SpectrumButtonPreviewParameterProvider::class) pair: Pair<ButtonState, ButtonStyle>
) {
    // The provider yields pairs, and the preview renders once for each state and style pair.
    val (state, style) = pair
    SpectrumTheme {
        SpectrumButton(style = style, state = state, onClick = {})
    }
}
