/*
 * Hosts PrintAnimationScreen in a ComposeView whose content reads both mutable states, so writing
 * either state recomposes the screen. The screen's completion callback pushes
 * CoreAction.PrintingDone into the relay, which PrintAnimationScreenUi exposes as its actions.
 */
package com.dorrevex.printer.main.ui.printing

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.animation.PrintAnimationProgress
import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.logic.main.printer.PrintingState

class PrintAnimationUiImpl(override val ctx: Context) : PrintAnimationUi {
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    /**
     * Until the binding delivers a real status, the screen shows a null first argument with
     * Preparing progress.
     */
    override var animationStatus: MutableState<PrintAnimationStatus> = mutableStateOf(
        PrintAnimationStatus(
            null,
            PrintAnimationProgress.Preparing
        )
    )
    /**
     * Stays Disabled until the first printing state arrives from the main state.
     */
    override var printingState: MutableState<PrintingState> = mutableStateOf(PrintingState.Disabled)

    override val root = ComposeView(ctx).apply {
        setContent {
            PrintAnimationScreen(
                animationStatus.value,
                printingState.value
            ) {
                // The relay has no buffer, so this action is lost if nothing is subscribed when
                // the callback fires.
                actionRelay.accept(CoreAction.PrintingDone)
            }
        }
    }
}
