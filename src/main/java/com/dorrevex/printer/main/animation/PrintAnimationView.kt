/*
 * Declares the Ui contract for the print animation: settable animation data and overlay image,
 * plus a cancel call for the running animation.
 */
package com.dorrevex.printer.main.animation

import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.data.ImageData
import splitties.views.dsl.core.Ui

interface PrintAnimationView : Ui {
    var printAnimationData: PrintAnimationData?
    var overlayImageData: ImageData?

    fun cancel()
}
