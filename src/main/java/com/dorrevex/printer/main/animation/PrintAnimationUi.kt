/*
 * A setter-driven contract for the print animation view: callers push preview bounds, animation
 * status and printing state, and assigning onError acts as a signal that carries no data.
 */
package com.dorrevex.printer.main.animation

import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect
import splitties.views.dsl.core.Ui

interface PrintAnimationUi: Ui {
    var previewRect: DomainRect
    var animationStatus: PrintAnimationStatus
    var printingState: PrintingState
    var onError: Unit
}
