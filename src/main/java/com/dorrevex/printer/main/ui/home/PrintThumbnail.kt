/*
 * Shows a print's stored image as a shadowed, bordered thumbnail of fixed height, and reports taps
 * and long presses to the caller along with that print. Coil's AsyncImage loads the image from a
 * Uri parsed from the print's image path. The composable holds no state of its own.
 */
package com.dorrevex.printer.main.ui.home

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.logic.main.data.Print

@Composable
fun PrintThumbnail(
    print: Print,
    onPrintClick: (Print) -> Unit,
    onPrintLongPress: (Print) -> Unit,
) {
    // ContentScale.Fit scales the whole image into the bounds without cropping. The modifier order
    // draws the shadow first, then applies the 144 dp height, then draws the border on the sized
    // box.
    AsyncImage(
        model = Uri.parse(print.imagePath),
        contentDescription = null,
        modifier = Modifier
            .shadow(
                SpectrumTheme.dimensions.space2xs,
                ambientColor = SpectrumTheme.colors.backgroundBgDefault,
                spotColor = SpectrumTheme.colors.backgroundBgDefault,
            )
            .height(144.dp)
            .border(
                width = SpectrumTheme.dimensions.borderHalf,
                color = SpectrumTheme.colors.borderInset,
            )
            .pointerInput(print, onPrintClick, onPrintLongPress) {
                // The print and both callbacks are the pointerInput keys, so this detector
                // restarts when any of them changes and a tap never reports a stale print.
                detectTapGestures(
                    onTap = { onPrintClick(print) },
                    onLongPress = { onPrintLongPress(print) },
                )
            },
        contentScale = ContentScale.Fit,
    )
}
