/*
 * Contract for a preview view that shows or hides a pre-print image and sets an animation
 * duration.
 */
package com.dorrevex.printer.main.ui.preview

import com.dorrevex.printer.logic.main.data.PrePrintImage

import splitties.views.dsl.core.Ui

interface PreprintUiContract : Ui {

    fun show(printImage: PrePrintImage)

    fun hide()

    fun updateAnimation(duration: Long)
}
