/*
 * Shows the splash screen, then suspends until the first FinishAnimation action arrives on the
 * action stream.
 */
package com.dorrevex.printer.logic.main.splash

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.navigate

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import kotlinx.coroutines.rx2.awaitFirst

internal suspend fun SplashState.SplashLogic(
    actionS: Observable<MainAction>
) {
    navigate(Screen.Splash)

    // Other action types are filtered out. awaitFirst resumes on the first match and then drops
    // the subscription.
    actionS.ofType<SplashAction.FinishAnimation>()
        .awaitFirst()
}
