/*
 * Enumerates three positions within a list: start, middle and end.
 */
package com.dorrevex.printer.creativeeditor.editorconfiguration

enum class ListPosition {
    START,
    MIDDLE,
    END,
}
