/*
 * Holds a composable lazy-list item lambda as a val inside nested objects, so a single instance
 * exists and is reused wherever it is referenced. Its height comes from the theme's space3xl
 * dimension.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.dorrevex.photo.designsystem.SpectrumTheme

object ComposableSingletons {
    object EarnPointsScreenLambdas {
        // List item that only adds vertical space.
        internal val itemSpacer: @Composable (LazyItemScope.() -> Unit) = {
            Spacer(
                modifier = Modifier.height(
                    SpectrumTheme.dimensions.space3xl
                )
            )
        }
    }
}
