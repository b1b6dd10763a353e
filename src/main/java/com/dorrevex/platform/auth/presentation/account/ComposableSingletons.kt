/*
 * Supplies fixed composable slot lambdas for a subcomposed async profile image: the loading and
 * error states show placeholder composables, and the success state passes the loaded painter to
 * ProfileImage; the scope arguments go unused.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Each lambda is created once when the object initializes, so every reader gets the same instance.
 */
internal object ComposableSingletons {
    // Loading placeholder for profile image
    val profileImageLoading: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
        { _, _ -> ProfileImageLoading() }

    // Successful image display
    val profileImageSuccess: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Success) -> Unit =
        { scope, state -> ProfileImage(painter = state.painter) }

    // Error fallback display
    val profileImageError: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit =
        { scope, state -> ProfileImageError() }
}
