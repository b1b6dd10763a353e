/*
 * Declares what the albums UI exposes: an Int click stream, a settable album list and loader
 * visibility.
 */
package com.dorrevex.printer.main.home.albums

import com.dorrevex.printer.logic.main.data.Album

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface AlbumsScreenUiContract : Ui {
    var albumClickS: Observable<Int>
    var albumList: List<Album>
    var isLoaderVisible: Boolean
}
