/*
 * Pairs a bitmap with its cache weight, which the cache code computes in kilobytes.
 */
package com.dorrevex.printer.main.utils

import android.graphics.Bitmap

internal class BitmapAndSize(
    val bitmap: Bitmap,
    val size: Int
)
