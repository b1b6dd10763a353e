/*
 * Contract for the small status component: nullable icon and battery resource ids, title and
 * subtitle text, optional progress and error text, the action button, and Unit click streams for
 * the root and the button.
 */
package com.dorrevex.printer.main.status

import android.widget.Button

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface PrinterStatusComponentSmallContract : Ui {
    var iconRes: Int?
    var batteryIconRes: Int?
    var batteryTextRes: Int?

    var title: CharSequence
    var subTitle: CharSequence
    var progress: CharSequence?
    var error: CharSequence?
    var actionButton: Button

    var smallComponentRootClickS: Observable<Unit>
    var actionButtonClickS: Observable<Unit>
}
