/*
 * Splash view contract: a root view plus an animation-end stream.
 */
package com.dorrevex.printer.main.splash

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface SplashScreenUiContract : Ui {
    val animationChangeS: Observable<Unit>
}
