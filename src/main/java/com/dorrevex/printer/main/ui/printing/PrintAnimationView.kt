package com.dorrevex.printer.main.ui.printing

import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.data.ImageData

import splitties.views.dsl.core.Ui

/**
 * A view that reveals a new image over a base image. cancel() stops a running reveal.
 */
interface PrintAnimationView : Ui {
    var printAnimationData: PrintAnimationData?

    var overlayImageData: ImageData?

    fun cancel()
}
