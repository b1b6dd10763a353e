/*
 * Wraps lazy so the function runs only once, on the first call.
 */
package com.dorrevex.printer.common

fun <R> memoize(function: () -> R) = lazy(function).let { { it.value } }
