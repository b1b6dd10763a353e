/*
 * Contract for the album details view: a photo list in, clicked item values out, and a settable
 * scroll position.
 */
package com.dorrevex.printer.main.home.albums

import com.dorrevex.printer.logic.main.data.PhotoImage
import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface AlbumDetailsUi : Ui {
    var albumPhotosImagesList: List<PhotoImage>
    val albumPhotosItemClickS: Observable<Int>
    var scrollPosition: Int
}
