/*
 * Defines the preview overlay's show, hide and duration-change calls over a splitties Ui root.
 */
package com.dorrevex.printer.main.preview

import com.dorrevex.printer.logic.main.data.PrePrintImage
import splitties.views.dsl.core.Ui

interface PreprintUiContract : Ui {
    fun show(printImage: PrePrintImage)
    fun hide()
    fun updateAnimation(duration: Long)
}
