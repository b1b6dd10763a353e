/*
 * Defines a copy stepper's view, its counter property and its minus and plus click streams.
 */
package com.dorrevex.printer.main.preview

import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface PreviewCopyComponentUiContract : Ui {
    var copiesCounter: Int

    val minusClickS: Observable<Unit>
    val plusClickS: Observable<Unit>
}
