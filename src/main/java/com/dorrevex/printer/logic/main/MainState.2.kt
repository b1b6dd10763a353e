package com.dorrevex.printer.logic.main

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.put

/**
 * Writes the screen into the shared screenS state, so whatever observes that state does the
 * navigating.
 */
fun BaseState.navigate(screen: Screen) {
    put(commonS.screenS, screen)
}

/**
 * A String argument picks this overload, so the relay is typed CharSequence and can later hold any
 * CharSequence.
 */
fun createState(value: String) = BehaviorRelay.createDefault<CharSequence>(value)

/**
 * The relay starts with this value, so new subscribers always receive a current value.
 */
fun <T> createState(value: T) = BehaviorRelay.createDefault<T>(value)
