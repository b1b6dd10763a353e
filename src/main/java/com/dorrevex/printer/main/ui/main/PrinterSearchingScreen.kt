package com.dorrevex.printer.main.ui.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/**
 * The half-transparent backdrop drawn under the printer status while it is open.
 */
@Composable
fun AnimatedVisibilityScope.PrinterSearchingScreen() = ComposableSingletonsMainScreen.backdrop(this)
