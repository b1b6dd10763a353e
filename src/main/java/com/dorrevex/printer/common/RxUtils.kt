package com.dorrevex.printer.common

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

val unit = Unit

/**
 * Hands the value to a relay or any other consumer.
 */
infix fun <T> Consumer<in T>.put(value: T) = accept(value)

val <T> T.optional: Optional<T>
    get() = Optional(this)

/**
 * The subscription ends when untilS emits.
 */
fun <T> Observable<T>.subscribeUntil(untilS: ObservableSource<*>, onNext: (T) -> Unit = {}): Disposable =
    takeUntil(untilS).subscribe(onNext)

fun <T> Observable<out T>.subscribeUntil(untilS: ObservableSource<*>, consumer: Consumer<in T>): Disposable =
    takeUntil(untilS).subscribe(consumer)

/**
 * For subscriptions that live as long as the process.
 */
fun <T> Observable<T>.subscribeForever(onNext: (T) -> Unit = {}): Disposable = subscribe(onNext)

fun <T> MutableCollection<T>.replaceWith(items: Collection<T>) {
    clear()
    addAll(items)
}
