/*
 * Holds an empty actions slot for a top bar's row.
 */
package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val SpectrumTopBarActions: @Composable RowScope.() -> Unit = {
    /* no actions */
}
