/*
 * Shows a dismissible notice row with an icon, a title and a description, all given as Android
 * resource ids. The caller owns the visibility flag: tapping the row body calls onClick, and
 * tapping the close button calls onDismiss. Neither callback changes visibility, so the caller
 * must flip isVisible to false to play the exit animation.
 */
package com.dorrevex.printer.main.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R

@Composable
fun Banner(
    isVisible: Boolean,
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @StringRes description: Int,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Only the exit is customised, so appearing uses AnimatedVisibility's default enter
    // transition. The fade and the upward collapse run together for 300 ms each, so the banner
    // folds toward its top edge while fading.
    AnimatedVisibility(
        visible = isVisible,
        exit = fadeOut(animationSpec = tween(300)) +
                shrinkVertically(
                    animationSpec = tween(300),
                    shrinkTowards = Alignment.Top,
                ),
    ) {
        // The Box stacks its children, and TopEnd pins the close button over the row's top-right
        // corner instead of placing it beside the row.
        Box(
            contentAlignment = Alignment.TopEnd,
        ) {
            // The modifier order matters: background and clickable come before padding, so both
            // the colour and the tap area cover the padded edges.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(SpectrumTheme.colors.backgroundBgLink)
                    .clickable(onClick = onClick)
                    .padding(SpectrumTheme.dimensions.spaceMd),
                horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
                verticalAlignment = Alignment.Top,
            ) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SpectrumTheme.colors.iconDefault,
                )

                // weight(1f) gives the text whatever width the icon and spacer leave, so long
                // strings wrap instead of pushing the spacer out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space3xs),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(title),
                        style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault),
                        textAlign = TextAlign.Left,
                    )
                    Text(
                        text = stringResource(description),
                        style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textSecondary),
                        textAlign = TextAlign.Left,
                    )
                }

                // Reserves empty width under the overlaid close button so the title and
                // description never run beneath it.
                Spacer(modifier = Modifier.width(48.dp))
            }

            // Drawn after the Row, this button sits on top and takes taps in its area, so a tap
            // there fires onDismiss rather than the row's onClick.
            IconButton(onClick = onDismiss, shape = RectangleShape) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = SpectrumTheme.colors.iconTertiary,
                )
            }
        }
    }
}
