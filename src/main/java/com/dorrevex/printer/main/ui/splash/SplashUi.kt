/*
 * Builds the splash view, a launcher icon centered in a FrameLayout that fades from alpha 0 to 1
 * over 600 ms. The animator is set up while the object is constructed. When the fade ends, its
 * listener pushes SplashAction.FinishAnimation into a PublishSubject, and actionS exposes that
 * subject to the screen wrapper as a read-only stream.
 */
package com.dorrevex.printer.main.ui.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView

import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.splash.SplashAction

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams

class SplashUi(override val ctx: Context) : SplashScreenUiContract {

    companion object {
        const val INITIAL_ALPHA_STATE = 0F
        const val FINAL_ALPHA_STATE = 1F
        const val ANIMATION_DURATION_TIME = 600L
        /**
         * Passed straight to lParams, so the icon is 400 raw pixels square and is not scaled for
         * density.
         */
        const val DEFAULT_APP_ICON_SIZE = 400
    }

    private val appIconVIew = ImageView(ctx).apply {
        alpha = INITIAL_ALPHA_STATE
        setImageResource(R.drawable.ic_launcher)
    }

    /**
     * A PublishSubject does not replay, so a subscriber that attaches after the fade has ended
     * never receives FinishAnimation.
     */
    private val _actionS: PublishSubject<SplashAction> = PublishSubject.create()
    private var animator: ViewPropertyAnimator
            = appIconVIew.animate()
        .setDuration(ANIMATION_DURATION_TIME)
        .alpha(FINAL_ALPHA_STATE)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                _actionS.onNext(SplashAction.FinishAnimation)
            }
        })

    override val root: View = frameLayout {
        id = View.NO_ID
        add(appIconVIew, lParams(width = DEFAULT_APP_ICON_SIZE, height = DEFAULT_APP_ICON_SIZE) {
            gravity = Gravity.CENTER
        })
    }

    /**
     * hide() stops callers from casting back to the subject and pushing their own actions.
     */
    override val actionS: Observable<out SplashAction> get() = _actionS.hide()
}
