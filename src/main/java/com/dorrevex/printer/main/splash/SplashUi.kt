/*
 * Builds the splash view from a non-looping Lottie animation, center-cropped inside a frame layout
 * and exposed as an end-of-animation stream. The animation starts playing as soon as this object
 * is constructed.
 */
package com.dorrevex.printer.main.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.dorrevex.printer.R

import io.reactivex.Observable

import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.wrapContent

internal class SplashUi(override val ctx: Context) : SplashScreenUiContract {

    // Emits once the splash animation has finished playing
    override val animationChangeS: Observable<Unit> = Observable.create {
        // Each subscription adds its own end listener. Playback begins at construction, so a
        // subscriber that arrives after the animation finishes gets nothing, and the stream never
        // completes.
        lottieAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                it.onNext(Unit)
            }
        })
    }

    private val lottieAnimation = LottieAnimationView(ctx).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setAnimation(R.raw.splash_animation)
        loop(false)
        playAnimation()
    }

    override val root: View = frameLayout {
        add(lottieAnimation, lParams(wrapContent, wrapContent))
    }
}
