/*
 * Layers a fading loading overlay over any content. The content is drawn first, so the overlay
 * covers it. Toggling showLoading fades the overlay in or out while the content stays composed.
 */
package com.dorrevex.photo.designsystem.components.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun LoadingOverlayContainer(
    showLoading: Boolean,
    loadingText: String? = null,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        content()
        // During the fade-out the overlay still blocks touches until it leaves the composition.
        AnimatedVisibility(
            visible = showLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            LoadingOverlay(text = loadingText)
        }
    }
}
