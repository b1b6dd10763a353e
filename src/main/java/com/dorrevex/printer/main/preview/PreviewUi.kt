/*
 * Contract for the preview view: its var properties are set by the screen's state bindings, and
 * its Observable properties emit the user input the screen turns into actions.
 */
package com.dorrevex.printer.main.preview

import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData
import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface PreviewUi : Ui {
    var selectedCopies: Int
    var selectedPos: Int
    var previewImages: List<PreviewImage>
    var printImage: PrePrintImage?
    var updateData: Unit
    var printButtonState: PrintingState
    var animationDurationUpdate: Long
    var showPinchHint: Boolean
    var allowSwipe: Boolean

    /**
     * true marks a click on a disabled print button, which the screen maps to toggling the printer
     * dialog.
     */
    val printClickS: Observable<Boolean>
    val minusClickS: Observable<Unit>
    val plusClickS: Observable<Unit>
    val selectedPositionS: Observable<Int>
    val previewRectS: Observable<DomainRect>
    val previewZoomS: Observable<Pair<ZoomData, Int>>
    val undoClickS: Observable<Int>
}
