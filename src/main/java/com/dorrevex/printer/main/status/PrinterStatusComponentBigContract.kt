/*
 * Contract for the big status screen: nullable title and subtitle resource ids, the instruction
 * pager, and two integer click streams.
 */
package com.dorrevex.printer.main.status

import androidx.viewpager2.widget.ViewPager2

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface PrinterStatusComponentBigContract : Ui {

    var titleRes: Int?
    var subTitleRes: Int?
    var viewPager: ViewPager2

    var nextButtonClickS: Observable<Int>
    var actionButtonClickS: Observable<Int>
}
