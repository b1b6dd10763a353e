/*
 * These operators let a property reference act as a delegate through `by`, forwarding reads and
 * writes to that property.
 */
package com.dorrevex.printer.common

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

operator fun <R, T> KMutableProperty0<T>.setValue(thisRef: R, property: KProperty<*>, value: T) { set(value) }
operator fun <R, T> KProperty0<T>.getValue(thisRef: R, property: KProperty<*>): T = get()
