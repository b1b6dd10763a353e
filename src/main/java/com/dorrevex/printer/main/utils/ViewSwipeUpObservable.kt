/*
 * Subscribing installs a gesture detector as the view's touch listener. The Listener object serves
 * as both the gesture callback and the subscription's disposable, and disposing it clears the
 * touch listener.
 */
package com.dorrevex.printer.main.utils

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.core.view.GestureDetectorCompat

import com.jakewharton.rxbinding3.internal.checkMainThread
import com.dorrevex.printer.common.unit

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

import kotlin.Unit
import kotlin.math.abs

/**
 * Emits when an upward fling is detected on the view.
 */
internal class ViewSwipeUpObservable(private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        // Off the main thread, checkMainThread reports an error to the observer, and no listener
        // is attached.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        val listenerCompat = GestureDetectorCompat(view.context, listener)
        // onSubscribe runs before the touch listener is set, so the observer holds the disposable
        // before any fling can emit.
        observer.onSubscribe(listener)
        // Setting the listener replaces any touch listener already on the view, so a later
        // subscription silently takes over from an earlier one.
        view.setOnTouchListener { _, event -> listenerCompat.onTouchEvent(event) }
    }

    private class Listener(private val view: View, private val observer: Observer<in Unit>) :
        MainThreadDisposable(), GestureDetector.OnGestureListener {

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!isDisposed) {
                try {
                    // An exception ends the stream with onError and detaches the listener; after
                    // disposal, flings are ignored but still reported as consumed.
                    if (detectSwipeUp(e1, e2, velocityY)) {
                        observer.onNext(unit)
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    dispose()
                }
            }
            return true
        }

        private fun detectSwipeUp(e1: MotionEvent?, e2: MotionEvent?, velocityY: Float): Boolean {
            // The finger must move more than 100 px upward and exceed 1000 px/s of vertical speed
            // in either direction. For example, moving from y 500 to y 350 at -1500 px/s gives
            // -150 < -100 and 1500 > 1000, so it matches.
            return (e1 != null && e2 != null && e2.y - e1.y < swipeThreshold && abs(velocityY) > velocityThreshold)
        }

        override fun onShowPress(e: MotionEvent) = unit

        override fun onLongPress(e: MotionEvent) = unit

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        /**
         * Runs on the main thread, as MainThreadDisposable guarantees, and removes the touch
         * listener set in subscribeActual.
         */
        override fun onDispose() {
            view.setOnTouchListener(null)
        }
    }

    companion object {

        private const val swipeThreshold = -100
        private const val velocityThreshold = 1000
    }
}
