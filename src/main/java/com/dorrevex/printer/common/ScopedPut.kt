package com.dorrevex.printer.common

import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * Holds the value while the block runs, then puts back the value held before, also when the block
 * throws or is cancelled.
 */
suspend fun <T : Any> BehaviorRelay<T>.put(value: T, block: suspend () -> Unit) {
    val previous = this.value
    put(value)
    try {
        block()
    } finally {
        previous?.let { put(it) }
    }
}
