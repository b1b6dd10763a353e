/*
 * Chooses whether setupDebugMenu shows a debug option as a switch or a number input.
 */
package com.dorrevex.printer.main.core

internal enum class DebugOptionType {
        SWITCH,
        NUMBER
}
