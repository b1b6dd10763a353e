/*
 * Lays out a full-width row of two buttons: a wide gallery button with text and an icon, and a
 * camera button with only an icon. Their clicks go straight to the caller's lambdas. The row's own
 * padding is applied first and the caller's modifier is chained after it with then, so the caller
 * can add to that padding but not replace it.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle

@Composable
fun MediaSelectionSection(
    onGalleryClick: () -> Unit,
    onCameraClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg)
            .padding(bottom = SpectrumTheme.dimensions.spaceSm)
            .then(modifier),
        horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives this button all the row width left over after the camera button's own
        // width and the spacing.
        PolaroidButton(
            modifier = Modifier.weight(1f),
            type = ButtonType.DefaultWithIcon(
                textResId = R.string.print_from_gallery_button,
                iconResId = R.drawable.ic_gallery
            ),
            style = PolaroidButtonStyle(),
            onClick = onGalleryClick
        )

        // This button has no weight, so it keeps its natural width.
        PolaroidButton(
            type = ButtonType.Icon(
                iconResId = R.drawable.ic_camera
            ),
            style = PolaroidButtonStyle(variant = PolaroidButtonStyle.Variant.Secondary),
            onClick = onCameraClick
        )
    }
}
