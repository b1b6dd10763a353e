/*
 * Stores composable lambdas as values, each wrapping the next, so the scaffold hosts a titled
 * container whose content draws nothing.
 */
package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.runtime.Composable

internal val PlaceholderContent = @Composable {
    // Intentionally empty.
}

internal val TopBarContent = @Composable {
    // Intentionally empty.
}

internal val LargeTitleScaffoldContent = @Composable {
    LargeTitleContainer(
        title = "No Title Top Bar Scaffold",
        content = TopBarContent,
    )
}

internal val NoTitleTopBarScaffoldContent = @Composable {
    // Back clicks are ignored, since the handler does nothing.
    NoTitleTopBarScaffold(
        onBackClick = { /* Default no-op */
        },
        content = LargeTitleScaffoldContent,
    )
}
