/*
 * Reports whether an image contains at least one fully transparent pixel. It loads the bitmap on
 * the IO dispatcher, then scans it column by column.
 */
package com.dorrevex.printer.main.preview

import android.app.Application
import androidx.core.graphics.alpha
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.util.getBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class ImageValidatorImpl(
    private val application: Application,
) : ImageValidator {
    override suspend fun isTransparent(imagePath: String): Boolean {
        val bitmap = withContext(Dispatchers.IO) {
            application.contentResolver.getBitmap(imagePath)
        }
        // A bitmap that failed to load, or one without an alpha channel, counts as not
        // transparent, and no pixels are scanned.
        if (bitmap?.hasAlpha() != true) return false
        val width = bitmap.width
        val height = bitmap.height

        for (x in 0 until width) {
            // Yielding once per column lets a cancelled caller stop the scan between columns.
            yield()
            for (y in 0 until height) {
                if (bitmap.getPixel(x, y).alpha == 0) {
                    return true
                }
            }
        }
        return false
    }
}
