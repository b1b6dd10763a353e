package com.dorrevex.platform.auth.presentation.account

import androidx.compose.runtime.Composable
import coil3.compose.AsyncImagePainter
import coil3.compose.SubcomposeAsyncImageScope

/**
 * Keeps one shared instance of each image slot lambda, so every composition passes the same
 * loading, success and error lambda objects instead of new ones.
 */
internal object ComposableSingletons {
    // Lambda-1: Loading placeholder for profile image
    val `lambda-1`: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Loading) -> Unit =
        { _, _ -> ProfileImageLoading() }

    // Lambda-2: Successful image display
    val `lambda-2`: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Success) -> Unit =
        { scope, state -> ProfileImage(painter = state.painter) }

    // Lambda-3: Error fallback display
    val `lambda-3`: @Composable (SubcomposeAsyncImageScope, AsyncImagePainter.State.Error) -> Unit =
        { scope, state -> ProfileImageError() }
}
