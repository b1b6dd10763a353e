/*
 * Holds a count of printed photos and a method to report each print.
 */
package com.dorrevex.printer.logic.main.printer

interface StatsRepository {
    val printedPhotosCount: Int

    fun onPhotoPrinted()
}
