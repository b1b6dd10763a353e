/*
 * Splash view contract: a Splitties Ui that also emits SplashAction events through actionS.
 */
package com.dorrevex.printer.main.ui.splash

import com.dorrevex.printer.logic.main.splash.SplashAction

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface SplashScreenUiContract : Ui {

    val actionS: Observable<out SplashAction>
}
