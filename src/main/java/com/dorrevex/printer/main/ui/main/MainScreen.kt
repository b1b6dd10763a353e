/*
 * Builds the app's main Compose screen around three Android views: a toolbar view, a fragment
 * container and a printer status view. The current screen from the toolbar decides both whether
 * the toolbar row is drawn and how much top padding the content gets. The content is a Box whose
 * children draw in declaration order. The fragment container sits at the bottom, and the searching
 * screen and status bar go on top of it. Both overlays follow the same visibility flag from the
 * status container.
 */
package com.dorrevex.printer.main.ui.main

import android.widget.FrameLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.ui.printerstatus.PrinterStatusUiContract
import com.dorrevex.printer.main.ui.toolbar.ToolbarUi
import com.dorrevex.printer.widgets.TOOLBAR_HEIGHT

/**
 * Main host screen: the toolbar view in the top bar, a fragment container as content and
 * the printer status views on top of it.
 */
@Composable
fun MainScreen(
    toolbar: ToolbarUi,
    printerStatusContainer: PrinterStatusUiContract,
    fragmentContainerId: Int = R.id.fragment_container,
) {
    // Captured here because the FrameLayout factory below builds its layout with this context and
    // ignores the context AndroidView passes in.
    val context = LocalContext.current

    // Remembered so the collapse state survives recomposition.
    val topAppBarState = rememberTopAppBarState()
    // The exit-until-collapsed behavior built on that state. Only its nested scroll connection is
    // used, on the Scaffold modifier.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(topAppBarState)

    // System-bar insets go to the content through innerPadding. The top bar handles the status bar
    // itself with statusBarsPadding.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            val screen = toolbar.screen.value
            val hasTopNavigation = screenHasToolbar(screen)
            if (hasTopNavigation) {
                    // Fixed height: toolbar height plus the status bar inset.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(TOOLBAR_HEIGHT.dp + systemTopBarHeight())
                            .statusBarsPadding(),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Keyed on toolbar so the same lambda is kept across recompositions. It
                        // returns the view already held by toolbar instead of building a new one.
                        val factory = remember(toolbar) { { _: android.content.Context -> toolbar.root } }
                        // The Box height includes the inset, and statusBarsPadding then takes the
                        // inset back out. For example, with a 56 toolbar height and a 24 inset,
                        // the Box is 80 and this view gets 56.
                        AndroidView(
                            factory = factory,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .fillMaxSize(),
                        )
                    }

            }
        },
        containerColor = SpectrumTheme.colors.backgroundBgDefault,
        contentWindowInsets = WindowInsets.systemBars,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = systemBarPadding(toolbar.screen.value, innerPadding),
                    bottom = innerPadding.calculateBottomPadding(),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The id lets fragment transactions look this layout up by fragmentContainerId. The
            // lambda is rebuilt only when the context or the id changes.
            val layoutFactory = remember(context, fragmentContainerId) {
                { _: android.content.Context ->
                    FrameLayout(context).apply { id = fragmentContainerId }
                }
            }
            // Declared first in the Box, so the two overlays declared after it are drawn above the
            // fragments.
            AndroidView(
                factory = layoutFactory,
                modifier = Modifier.fillMaxSize(),
            )

            // Reads the same flag as the status bar below, so the two appear and disappear
            // together. This overlay only fades.
            AnimatedVisibility(
                visible = printerStatusContainer.isVisible.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // Declared before the status bar, so the bar is drawn over it.
                PrinterSearchingScreen()
            }

            /**
             * Printer status bar sliding in from the top while the status is visible.
             */
            AnimatedVisibility(
                visible = printerStatusContainer.isVisible.value,
                enter = slideInVertically(initialOffsetY = { it -> -it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it -> -it }) + fadeOut(),
            ) {
                // Keyed on the container so the same root view is handed to AndroidView on every
                // recomposition.
                val factory = remember(printerStatusContainer) {
                    { _: android.content.Context -> printerStatusContainer.root }
                }

                // Takes its measured height at the top of the Box. The slide offset of minus the
                // full height makes it start just above. For example, a 56-pixel bar enters from y
                // = -56 and settles at 0.
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                )
            }
        }
    }
}

/**
 * OnboardingMembership gets no top padding, so its content reaches under the status bar. Every
 * other screen uses the Scaffold's top padding.
 */
private fun systemBarPadding(screen: Screen, innerPadding: PaddingValues): Dp =
    if (screen == Screen.OnboardingMembership) 0.dp else innerPadding.calculateTopPadding()

/**
 * Height of the status bar inset.
 */
@Composable
fun systemTopBarHeight(): Dp =
    WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

/**
 * Whether the toolbar is shown in the top bar for the given screen.
 */
private fun screenHasToolbar(screen: Screen): Boolean =
    screen !is Screen.Splash &&
        screen !is Screen.AuthContainer &&
        screen !is Screen.AccountContainer &&
        screen !is Screen.OnboardingMembership
