/*
 * Defines two Text keys for adding AR: a title and a message.
 */
package com.dorrevex.printer.logic.main

internal enum class ARText : Text {
    ADD_AR_TITLE,
    ADD_AR_MESSAGE,
}
