/*
 * Wraps the splash view for fragment hosting and turns every animation-end signal into a
 * SplashAction.FinishAnimation action on this screen's action stream.
 */
package com.dorrevex.printer.main.splash

import android.content.Context

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.splash.SplashAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable

class SplashScreenUi(ctx: Context) :
        FragmentScreenUi<SplashScreenUiContract>(ui = SplashUi(ctx)) {
    override val actionS: Observable<out MainAction> = ui.animationChangeS.map { SplashAction.FinishAnimation }
}
