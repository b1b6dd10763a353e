/*
 * Photos screen view contract: a settable loader flag, photo list and scroll position, and a
 * stream of clicked item ints.
 */
package com.dorrevex.printer.main.home.photos

import com.dorrevex.printer.logic.main.data.PhotoImage
import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface PhotosUi : Ui {
    var isLoaderVisible: Boolean
    var photosImagesList: List<PhotoImage>
    var scrollPosition: Int

    val photosItemClickS: Observable<Int>
}
