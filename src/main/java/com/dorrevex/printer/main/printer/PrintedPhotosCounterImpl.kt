/*
 * Counts printed photos, saving the total as a JSON-encoded Int in shared preferences; while the
 * key is unset, reads return 0.
 */
package com.dorrevex.printer.main.printer

import android.content.SharedPreferences
import com.elpassion.android.commons.sharedpreferences.asPropertyWithDefault
import com.dorrevex.printer.logic.main.printer.PrintedPhotosCounter

class PrintedPhotosCounterImpl(
    private val sharedPreferences: SharedPreferences
) : PrintedPhotosCounter {

    override var printedPhotosCount: Int by PrintedPhotosCounterSharedPreferences(
        PrintedPhotosCounterMoshiAdapter(Int::class.javaObjectType)
    ) { sharedPreferences }.asPropertyWithDefault(PRINTED_PHOTOS_COUNT, 0)

    override fun increaseCounter() {
        // Reads the stored value, or 0 if none is stored, then writes the sum back, so a stored 4
        // becomes 5.
        printedPhotosCount += 1
    }
}

private const val PRINTED_PHOTOS_COUNT = "NEW_PRINTED_PHOTOS_COUNT"
