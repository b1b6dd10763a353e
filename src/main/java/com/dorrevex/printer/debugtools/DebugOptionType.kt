/*
 * Kinds of debug option value; each kind selects which typed accessor applies.
 */
package com.dorrevex.printer.debugtools

internal enum class DebugOptionType {
    SWITCH, NUMBER, COPY_TEXT, DROPDOWN
}
