/*
 * Sizes the bitmap cache in kilobytes, with one eighth of the heap as the budget and byteCount /
 * 1024 as each bitmap's weight.
 */
package com.dorrevex.printer.main.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal const val MEGA_SIZE = 1024

private const val BYTE_SIZE = 8

/**
 * For example, a 268,435,456-byte heap gives 262,144 KB, so the budget is 32,768 KB.
 */
internal fun getMaxCacheSize(): Int {
    val maxMemory = Runtime.getRuntime().maxMemory() / MEGA_SIZE
    return maxMemory.toInt() / BYTE_SIZE
}

internal fun Bitmap.getWithSize(): BitmapAndSize {
    return BitmapAndSize(this, byteCount / MEGA_SIZE)
}

internal fun ByteArray.toBitmap(): Bitmap {
    return BitmapFactory.decodeByteArray(this, 0, size)
}
