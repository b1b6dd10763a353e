/*
 * Integer rectangle whose width and height are computed once, on first access.
 */
package com.dorrevex.printer.logic.main.utils

data class DomainRect(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0) {
    val width: Int by lazy { right - left }
    val height: Int by lazy { bottom - top }
}
