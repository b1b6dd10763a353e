/*
 * Contract for the prints screen: event streams for swipes, item clicks and reveal endings, plus
 * settable loader and list state.
 */
package com.dorrevex.printer.main.home.prints

import com.dorrevex.printer.logic.main.data.Print

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface MyPrintsUi : Ui {
    val swipesToDelete: Observable<Print>
    val itemClicks: Observable<Int>
    val swipeToDeleteRevealFinishes: Observable<Unit>
    var isLoaderVisible: Boolean
    var prints: List<Print>
    fun revealSwipeToDelete()
}
