/*
 * Two connection kinds, each carrying a fixed integer code.
 */
package com.dorrevex.printer.logic.main.printer

enum class ConnectionType(val code: Int) {
    R(3),
    E(4),
}
