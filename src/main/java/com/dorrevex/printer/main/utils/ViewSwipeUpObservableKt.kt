/*
 * Exposes ViewSwipeUpObservable as a View extension, with a new stream on each call.
 */
package com.dorrevex.printer.main.utils

import android.view.View

import io.reactivex.Observable

import kotlin.Unit

fun View.swipeUps(): Observable<Unit> = ViewSwipeUpObservable(this)
