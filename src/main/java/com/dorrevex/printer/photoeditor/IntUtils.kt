/*
 * Formats integers as text that is at least two digits long.
 */
package com.dorrevex.printer.photoeditor

/**
 * For example, 7 becomes "07", while 123 stays "123".
 */
fun Int.padded(): String {
    return toString().padStart(2, '0')
}
