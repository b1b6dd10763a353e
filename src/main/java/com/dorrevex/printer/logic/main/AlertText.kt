/*
 * Defines two Text keys, OK and CANCEL, for alert wording.
 */
package com.dorrevex.printer.logic.main

internal enum class AlertText : Text {
    OK,
    CANCEL,
}
