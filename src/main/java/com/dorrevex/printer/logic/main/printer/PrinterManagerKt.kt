/*
 * Swiping is allowed in every printing state except PrintingCancellable.
 */
package com.dorrevex.printer.logic.main.printer

fun PrintingState.allowSwipe() = this != PrintingState.PrintingCancellable
