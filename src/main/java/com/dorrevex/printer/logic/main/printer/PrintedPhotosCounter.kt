/*
 * Exposes a printed-photo count as a read-only value plus a method that increments it.
 */
package com.dorrevex.printer.logic.main.printer

interface PrintedPhotosCounter {
    val printedPhotosCount: Int
    fun increaseCounter()
}
