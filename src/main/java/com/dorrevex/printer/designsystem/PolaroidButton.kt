/*
 * Draws a square, 48 dp tall Material3 button that picks its colors, border, padding, size and
 * content from the style variant, the color scheme and the button type. Each click gives a short
 * vibration and then calls onClick. Colors and border depend on style.variant and style.color,
 * while padding, size and the inner content depend on which ButtonType case is passed.
 */
package com.dorrevex.printer.designsystem

import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * customPadding only affects the Default and DefaultWithIcon types, and iconSpacing only affects
 * DefaultWithIcon.
 */
@Composable
fun PolaroidButton(
    modifier: Modifier = Modifier,
    type: ButtonType,
    style: PolaroidButtonStyle,
    customPadding: Dp? = null,
    iconSpacing: Dp = SpectrumTheme.dimensions.spaceMd,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // The vibrator is used only through a safe call, so a null service just skips the vibration
    // and the click still goes through.
    val vibrator = context.getSystemService(Vibrator::class.java)

    // For Primary, the color scheme picks a brand or inverse fill. When disabled, the fill is the
    // disabled background with inverse text, whatever the scheme.
    val colors: ButtonColors = when (style.variant) {
        PolaroidButtonStyle.Variant.Primary -> ButtonDefaults.buttonColors(
            containerColor = if (style.color == PolaroidButtonStyle.ColorScheme.Brand)
                SpectrumTheme.colors.backgroundBgBrand else
                SpectrumTheme.colors.backgroundBgInverse,
            contentColor = if (style.color == PolaroidButtonStyle.ColorScheme.Brand)
                SpectrumTheme.colors.textOnbrand else
                SpectrumTheme.colors.textInverse,
            disabledContainerColor = SpectrumTheme.colors.backgroundBgDisabled,
            disabledContentColor = SpectrumTheme.colors.textInverse
        )

        // Secondary and Borderless get the same colors, with a default background whether enabled
        // or not, so the only visible difference between them is the border chosen below.
        PolaroidButtonStyle.Variant.Secondary,
        PolaroidButtonStyle.Variant.Borderless -> ButtonDefaults.buttonColors(
            containerColor = SpectrumTheme.colors.backgroundBgDefault,
            contentColor = if (style.color == PolaroidButtonStyle.ColorScheme.Brand)
                SpectrumTheme.colors.textBrand else
                SpectrumTheme.colors.textDefault,
            disabledContainerColor = SpectrumTheme.colors.backgroundBgDefault,
            disabledContentColor = SpectrumTheme.colors.textDisabled
        )
    }

    // The border color is chosen here from enabled because ButtonColors has no border slot. For
    // example, Secondary with Brand gives borderBrand when enabled and borderDisabled when not.
    val border = when (style.variant) {
        PolaroidButtonStyle.Variant.Secondary -> BorderStroke(
            width = SpectrumTheme.dimensions.borderDefault,
            color = when (style.color) {
                PolaroidButtonStyle.ColorScheme.Default -> if (enabled)
                    SpectrumTheme.colors.borderDefault else
                    SpectrumTheme.colors.borderDisabled
                PolaroidButtonStyle.ColorScheme.Brand -> if (enabled)
                    SpectrumTheme.colors.borderBrand else
                    SpectrumTheme.colors.borderDisabled
            }
        )
        PolaroidButtonStyle.Variant.Primary,
        PolaroidButtonStyle.Variant.Borderless -> null
    }

    // Only horizontal padding is applied; vertical padding stays zero.
    val padding = when (type) {
        is ButtonType.Default, is ButtonType.DefaultWithIcon -> customPadding?.let {
            // A non-null customPadding replaces the space2xl default on both sides. For example,
            // 8.dp gives 8.dp left and right.
            PaddingValues(horizontal = it)
        } ?: PaddingValues(horizontal = SpectrumTheme.dimensions.space2xl)
        is ButtonType.Icon -> PaddingValues(horizontal = 0.dp)
    }

    // Icon buttons get a fixed size of 48 by 48, or 72 by 48 when extended. Other types fix only
    // the height, so their width follows the content plus the horizontal padding.
    val buttonModifier = when (type) {
        is ButtonType.Icon -> modifier.size(
            width = if (type.extended) 72.dp else 48.dp, height = 48.dp
        )
        else -> modifier.height(48.dp)
    }

    // Keying remember on vibrator and onClick rebuilds the wrapper whenever the caller passes a
    // new lambda, so a stale onClick is never invoked.
    val onClickWithVibration = remember(vibrator, onClick) {
        {
            // This is a 40 ms one-shot vibration at amplitude 200 on the platform's 1–255 scale.
            // It is triggered before onClick runs.
            vibrator?.vibrate(VibrationEffect.createOneShot(40L, 200))
            onClick()
        }
    }

    // When enabled is false, Button ignores taps, so neither the vibration nor onClick fires, and
    // it uses the disabled colors from above.
    Button(
        onClick = onClickWithVibration,
        modifier = buttonModifier,
        enabled = enabled,
        shape = RectangleShape,
        colors = colors,
        border = border,
        contentPadding = padding,
    ) {
        when (type) {
            is ButtonType.Default -> {
                // The string is looked up first and then uppercased, and the text may wrap onto at
                // most two lines within the 48 dp height.
                Text(
                    text = stringResource(type.textResId).uppercase(),
                    style = SpectrumTheme.textStyles.footnoteCommitMono(Color.Unspecified),
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }

            is ButtonType.DefaultWithIcon -> {
                // The icon and label are centered vertically with iconSpacing between them.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(iconSpacing)
                ) {
                    Icon(
                        painter = painterResource(type.iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Text(
                        text = stringResource(type.textResId).uppercase(),
                        style = SpectrumTheme.textStyles.footnoteCommitMono(Color.Unspecified),
                        textAlign = TextAlign.Center,
                        maxLines = 2
                    )
                }
            }

            is ButtonType.Icon -> {
                // The icon is drawn at 24 dp, inside the 48 or 72 dp button with zero content
                // padding.
                Icon(
                    painter = painterResource(type.iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
