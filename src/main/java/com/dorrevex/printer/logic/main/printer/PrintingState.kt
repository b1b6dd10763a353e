/*
 * Closed set of states for printing; Printing tracks printed and total copies, both defaulting to
 * one.
 */
package com.dorrevex.printer.logic.main.printer

sealed class PrintingState {
    object Ready : PrintingState()

    data class Printing(val printedCopiesCount: Int = 1, val copiesCount: Int = 1) :
        PrintingState()

    object PrintingCancellable : PrintingState()
    object Disabled : PrintingState()
    object RecoverableError : PrintingState()
}
