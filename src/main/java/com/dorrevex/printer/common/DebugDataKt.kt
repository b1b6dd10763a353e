/*
 * Keeps shared debug values keyed by DebugData and calls refreshDebugData, if it is set, when put
 * changes a value.
 */
@file:JvmName("DebugDataKt")

package com.dorrevex.printer.common

var refreshDebugData : (() -> Unit)? = null

// Notifies refreshDebugData whenever a stored value actually changes
val debugData: LinkedHashMap<DebugData, Any?> = object : LinkedHashMap<DebugData, Any?>() {
    override fun put(key: DebugData, value: Any?): Any? {
        // This is read before super.put because a missing key reads as null, so putting null under
        // a new key triggers no refresh.
        val previousValue = this[key]
        val returnValue = super.put(key, value)
        if (previousValue != value) refreshDebugData?.invoke()
        return returnValue
    }
}
