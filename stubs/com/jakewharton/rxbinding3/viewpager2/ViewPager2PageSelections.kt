// Stand-in for RxBinding3's viewpager2 module (not served by the registry): only the members this app calls.
package com.jakewharton.rxbinding3.viewpager2

import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.InitialValueObservable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

/** Emits the current page at once, then every newly selected page; must be subscribed on the main thread. */
fun ViewPager2.pageSelections(): InitialValueObservable<Int> = PageSelectionsObservable(this)

private class PageSelectionsObservable(private val view: ViewPager2) : InitialValueObservable<Int>() {
    override val initialValue: Int get() = view.currentItem

    override fun subscribeListener(observer: Observer<in Int>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.registerOnPageChangeCallback(listener.callback)
    }

    private class Listener(private val view: ViewPager2, observer: Observer<in Int>) : MainThreadDisposable() {
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (!isDisposed) observer.onNext(position)
            }
        }

        override fun onDispose() {
            view.unregisterOnPageChangeCallback(callback)
        }
    }
}
