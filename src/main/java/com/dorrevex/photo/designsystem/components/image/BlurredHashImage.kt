/*
 * Shows a remote image through Coil's SubcomposeAsyncImage, with a bitmap decoded from a blur hash
 * as the loading placeholder. On error it shows the fallback drawable if one is given, otherwise
 * the blur bitmap. The decoded bitmap is remembered per blurHash string, so recomposition does not
 * decode it again. LoadingImage stacks the blur bitmap over the optional fallback drawable, and
 * FallbackImage draws the drawable alone.
 */
package com.dorrevex.photo.designsystem.components.image

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil3.compose.SubcomposeAsyncImage

@Composable
public fun BlurredHashImage(
    model: Any?,
    modifier: Modifier = Modifier,
    @DrawableRes fallback: Int? = null,
    blurHash: String,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // The result may be null, as the ?.let calls below show. Then the loading slot is null, and so
    // is the error slot when there is no fallback, leaving Coil's default content for those
    // states.
    val blurHashBitmap =
        remember(blurHash) {
            BlurHash.decode(blurHash)
        }
    SubcomposeAsyncImage(
        model = model,
        contentDescription = null,
        modifier =
            modifier,
        loading =
            blurHashBitmap?.let { bitmap ->
                {
                    // Passing fallback here puts the drawable under the blur bitmap while loading.
                    LoadingImage(
                        bitmap,
                        modifier,
                        contentScale,
                        fallback,
                    )
                }
            },
        // Prefer the fallback drawable on error, otherwise keep showing the blur hash
        error =
            if (fallback != null) {
                {
                    FallbackImage(fallback, modifier, contentScale)
                }
            } else {
                // With no fallback, a failed load keeps showing the blur placeholder instead of
                // switching to an empty state.
                blurHashBitmap?.let { bitmap ->
                    { LoadingImage(bitmap, modifier, contentScale) }
                }
            },
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}

@Composable
private fun FallbackImage(
    fallback: Int,
    modifier: Modifier,
    contentScale: ContentScale,
) {
    Image(
        painter = painterResource(fallback),
        modifier = modifier.fillMaxSize(),
        contentDescription = null,
        contentScale = contentScale,
    )
}

@Composable
private fun LoadingImage(
    bitmap: Bitmap,
    modifier: Modifier,
    contentScale: ContentScale,
    fallback: Int? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The drawable is emitted first so the blur Image, drawn after it in the Box, covers it.
        if (fallback != null) {
            FallbackImage(
                fallback = fallback,
                modifier = modifier,
                contentScale = contentScale,
            )
        }

        // matchParentSize takes the Box size from the fallback child without changing it, and
        // FillBounds stretches the decoded bitmap to those bounds regardless of aspect ratio.
        Image(
            bitmap = bitmap.asImageBitmap(),
            modifier = if (fallback != null) Modifier.matchParentSize() else Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}
