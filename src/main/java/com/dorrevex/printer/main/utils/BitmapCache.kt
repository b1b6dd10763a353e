/*
 * Maps ImageData keys to decoded bitmaps; createAndCache encodes a bitmap to make its own key and
 * then stores it.
 */
package com.dorrevex.printer.main.utils

import android.graphics.Bitmap

import com.dorrevex.printer.logic.main.data.ImageData

interface BitmapCache {
    operator fun get(imageData: ImageData): Bitmap
    fun createAndCache(bitmap: Bitmap): ImageData
    operator fun set(imageData: ImageData, bitmap: Bitmap)
    fun clear()
}
