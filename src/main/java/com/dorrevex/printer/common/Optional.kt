package com.dorrevex.printer.common

// A way to define an optional that can hold null value
data class Optional<T>(val value: T)
