package com.dorrevex.photo.designsystem.components.content

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

/**
 * Sets the status and navigation bar icons of the window this content is drawn in (a dialog's,
 * such as a bottom sheet's, else the activity's) dark on a light theme and light on a dark one.
 */
@Composable
fun ApplySystemBarsAppearance() {
    val view = LocalView.current
    val lightBars = !isSystemInDarkTheme()
    SideEffect {
        val window = (view.parent as? DialogWindowProvider)?.window
            ?: (view.context as? Activity)?.window
            ?: return@SideEffect
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = lightBars
            isAppearanceLightNavigationBars = lightBars
        }
    }
}

/**
 * While in composition, draws the navigation bar icons light, as over the dark backdrop of an
 * overlay, and gives the bar its previous appearance back when it leaves.
 */
@Composable
fun NavigationBarsEffect() {
    val view = LocalView.current
    DisposableEffect(view) {
        val controller = (view.context as? Activity)?.window?.let { WindowCompat.getInsetsController(it, view) }
        val wasLight = controller?.isAppearanceLightNavigationBars
        controller?.isAppearanceLightNavigationBars = false
        onDispose {
            if (controller != null && wasLight != null) controller.isAppearanceLightNavigationBars = wasLight
        }
    }
}
