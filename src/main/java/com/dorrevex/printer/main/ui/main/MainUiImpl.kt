/*
 * Builds the main screen as one ComposeView. That view applies the theme, sets transparent
 * edge-to-edge system bars on the host activity and renders MainScreen. The toolbar, the status
 * container and the fragment container id are created eagerly in the constructor. MainScreenUi can
 * then reach them before the composition runs.
 */
package com.dorrevex.printer.main.ui.main

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.ui.printerstatus.PrinterStatusUi
import com.dorrevex.printer.main.ui.printerstatus.PrinterStatusUiContract
import com.dorrevex.printer.main.ui.toolbar.ToolbarUi
import com.dorrevex.printer.main.ui.toolbar.ToolbarUiImpl
import com.dorrevex.printer.util.isVisible

class MainUiImpl(override val ctx: Context) : MainUi {
    override val printerStatusContainer: PrinterStatusUiContract = PrinterStatusUi(ctx)

    /**
     * The toolbar is forced visible when it is created.
     */
    override val toolbar: ToolbarUi = ToolbarUiImpl(ctx).apply { isVisible = true }

    override val fragmentContainerId: Int = R.id.fragment_container

    override val root: View = ComposeView(ctx).apply {
        setContent {
            SpectrumTheme {
                // If the provided activity is not a MainActivity, activity is null and the
                // edge-to-edge setup is skipped.
                val activity = DI.provideActivity() as? MainActivity
                val iconSecondaryColor = SpectrumTheme.colors.iconSecondary
                val isDarkTheme = isSystemInDarkTheme()
                // remember has no keys, so the style is chosen once, from the dark-theme value at
                // first composition.
                val systemBarStyle = remember {
                    mutableStateOf(
                        if (isDarkTheme) {
                            // The dark style uses transparent bars. The light style also uses a
                            // transparent scrim and passes the theme's secondary icon colour as
                            // the dark scrim.
                            SystemBarStyle.dark(Color.TRANSPARENT)
                        } else {
                            SystemBarStyle.light(
                                Color.TRANSPARENT,
                                iconSecondaryColor.toArgb()
                            )
                        }
                    )
                }
                // Re-apply edge-to-edge whenever the bar style changes
                LaunchedEffect(systemBarStyle.value) {
                    // enableEdgeToEdge gets the same style for the status bar and the navigation
                    // bar.
                    activity?.let {
                        it.enableEdgeToEdge(
                            navigationBarStyle = systemBarStyle.value,
                            statusBarStyle = systemBarStyle.value
                        )
                    }
                }

                val localToolbar = toolbar
                val localPrinterStatusContainer = printerStatusContainer
                val localFragmentContainerId = fragmentContainerId
                MainScreen(localToolbar, localPrinterStatusContainer, localFragmentContainerId)
            }
        }
    }
}
