/*
 * Drives a circular print button whose look follows the printing state. It also exposes the
 * button's clicks as a stream. A circle overlay, centred over the 72dp button, is shown only in
 * the cancellable look. Each state change first stops any running circle animation. In the
 * PrintingCancellable state a new animation is started, and updateAnimation can later restart it
 * from the circle's current angle.
 */
package com.dorrevex.printer.main.preview

import android.animation.Animator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.widgets.CircleView
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageButton
import splitties.views.dsl.core.lParams

class PrintButtonUi(override val ctx: Context) : PrintButtonUiContract {

    /**
     * It is created lazily but is first touched when root is built, and it starts hidden.
     */
    private val circleView: CircleView by lazy {
        CircleView(ctx).apply { visibility = View.GONE }
    }

    private val printButton: ImageButton = imageButton(R.id.preview_print_button)
    /**
     * It holds the running circle animation so that later state changes and updateAnimation can
     * stop or restart it.
     */
    private var animator: Animator? = null

    override val root: View = frameLayout {
        add(printButton, lParams(dip(72), dip(72)) {
            gravity = Gravity.CENTER
        })
        add(circleView, lParams {
            gravity = Gravity.CENTER
        })
    }

    private fun configureReady() {
        with(printButton) {
            background = ContextCompat.getDrawable(ctx, R.drawable.print_button_enabled)
            setImageResource(R.drawable.ic_printer_white)
        }
        circleView.visibility = View.GONE
    }

    private fun configureCancellable() {
        circleView.visibility = View.VISIBLE
        with(printButton) {
            background = ContextCompat.getDrawable(ctx, R.drawable.print_button_cancel)
            setImageResource(R.drawable.ic_close)
        }
    }

    private fun configureDisabled() {
        with(printButton) {
            background = ContextCompat.getDrawable(ctx, R.drawable.print_button_disabled)
            setImageResource(R.drawable.ic_printer_white)
        }
        circleView.visibility = View.GONE
    }

    /**
     * Listeners are removed before cancelling, so no end callback from the old animation runs
     * against the new state. RecoverableError shows the cancel look without starting an animation.
     * Any Printing value shares the disabled look with Disabled.
     */
    override var printingState: PrintingState = PrintingState.Disabled
        set(value) {
            animator?.removeAllListeners()
            animator?.cancel()
            when {
                value == PrintingState.Ready -> configureReady()
                value == PrintingState.PrintingCancellable -> {
                    configureCancellable()
                    animator = circleView.startPrinterButtonCancelAnimation()
                }
                value == PrintingState.RecoverableError -> configureCancellable()
                value is PrintingState.Printing
                || value == PrintingState.Disabled -> configureDisabled()
            }
            field = value

        }

    /**
     * This does nothing when no animator has been stored. Otherwise the current angle is read
     * before cancelling, so the new animation, built with the given value, carries on from where
     * the circle stopped.
     */
    override fun updateAnimation(value: Long) {
        animator?.let {
            val angle = circleView.angle
            it.cancel()
            animator = circleView.startPrinterButtonCancelAnimation(angle, value)
        }
    }

    /**
     * The stream is built once from the button, so every subscriber sees taps in any state,
     * including disabled.
     */
    override val printClicks: Observable<Unit> = printButton.clicks()

}
