/*
 * An LruCache whose budget and entry weights are both in kilobytes, so it evicts once cached
 * bitmaps exceed one eighth of the heap.
 */
package com.dorrevex.printer.main.utils

import android.util.LruCache

internal class BitmapLruCache<Key : Any> : LruCache<Key, BitmapAndSize>(getMaxCacheSize()) {

    init {
        print("Bitmap cache initialized with max size: ${maxSize() / MEGA_SIZE} MB")
    }

    override fun sizeOf(key: Key, value: BitmapAndSize): Int = value.size
}
