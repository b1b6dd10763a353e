/*
 * Wraps a SplashUi in a FragmentScreenUi and passes its SplashAction stream on as the screen's
 * PolaroidAction stream.
 */
package com.dorrevex.printer.main.ui.splash

import android.content.Context

import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable

class SplashScreenUi(ctx: Context) : FragmentScreenUi<SplashScreenUiContract>(SplashUi(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionS
}
