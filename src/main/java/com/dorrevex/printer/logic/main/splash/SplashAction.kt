/*
 * Defines the actions the splash screen sends into the main action stream.
 */
package com.dorrevex.printer.logic.main.splash

import com.dorrevex.printer.logic.main.MainAction

sealed class SplashAction : MainAction {
    object FinishAnimation : SplashAction()
}
