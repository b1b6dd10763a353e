/*
 * Streams a TextView's edits as strings, skipping the current text, waiting for 20 ms of quiet on
 * the main thread and dropping consecutive repeats.
 */
package com.dorrevex.printer.util

import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

private const val TEXT_CHANGE_TIMEOUT_IN_MS = 20L
fun TextView.stringChanges(): Observable<String> = textChanges()
    .skipInitialValue()
    .map { it.toString() }
    .debounce(TEXT_CHANGE_TIMEOUT_IN_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
    .distinctUntilChanged()
