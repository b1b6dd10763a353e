package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Applies a vertical scroll modifier conditionally based on the [isScrollable] flag.
 *
 * This utility function allows dynamic addition of a vertical scroll behavior to any composable,
 * using a conditional modifier approach. When [isScrollable] is true, it applies the `verticalScroll`
 * modifier to enable scrolling in the vertical direction.
 *
 * @param isScrollable A boolean flag that determines whether to apply the vertical scroll modifier.
 *                     If `true`, the `verticalScroll` modifier is applied; otherwise, no scroll behavior is added.
 * @return The modified [Modifier] with or without the vertical scroll behavior, depending on [isScrollable].
 */
@Composable
fun Modifier.conditionalVerticalScroll(isScrollable: Boolean): Modifier {
    // rememberScrollState runs only in the true branch, so turning the flag off and on again
    // starts a fresh state at position zero. Callers cannot read the position.
    return if (isScrollable) verticalScroll(rememberScrollState()) else this
}

/**
 * Applies the `Modifier.height(IntrinsicSize.Max)` if the [isMaxIntrinsicHeight] flag is true.
 *
 * **Warning:** This operation is **expensive** and should be used with caution, as it forces
 * the container to measure its intrinsic height based on its children.
 *
 * @param isMaxIntrinsicHeight A boolean flag that determines whether to apply the intrinsic height.
 * @return The modified [Modifier] with or without intrinsic height applied.
 */
@Composable
fun Modifier.conditionalMaxIntrinsicHeight(isMaxIntrinsicHeight: Boolean): Modifier {
    // When the flag is false, the receiver is returned unchanged, so no intrinsic measurement pass
    // is added.
    return if (isMaxIntrinsicHeight) height(IntrinsicSize.Max) else this
}
