/*
 * Text keys for a print-deletion prompt: one message and its two answers.
 */
package com.dorrevex.printer.logic.main

enum class PrintDeleteConfirmationText : Text {
    MESSAGE,
    YES,
    NO
}
