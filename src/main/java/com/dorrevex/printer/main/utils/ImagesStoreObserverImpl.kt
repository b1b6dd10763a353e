/*
 * Turns media-store change callbacks into a Unit stream. Each changed URI, as a string, passes
 * through a relay, and consecutive repeats of the same URI are dropped.
 */
package com.dorrevex.printer.main.utils

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver

import io.reactivex.Observable

/**
 * Handler() binds to the constructing thread's Looper, so this object must be created on a thread
 * that has one, and callbacks arrive on that thread.
 */
class ImagesStoreObserverImpl : ContentObserver(Handler()), ImagesStoreObserver {

    private val changedUrisRelay: Relay<String> = PublishRelay.create()

    override val changes: Observable<Unit> = changedUrisRelay.distinctUntilChanged().map { }

    override fun onChange(selfChange: Boolean) {
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        changedUrisRelay.put("$uri")
    }
}
