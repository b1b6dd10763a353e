/*
 * Keeps decoded bitmaps in one process-wide LRU cache keyed by their encoded ImageData. A miss
 * decodes the bytes and stores the result. Reads and writes both lock on the cache object.
 */
package com.dorrevex.printer.main.utils

import android.graphics.Bitmap

import com.dorrevex.printer.logic.main.data.IMAGE_QUALITY
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.util.toByteArray

object BitmapCacheImpl : BitmapCache {
    private val cache = BitmapLruCache<ImageData>()
    private fun getCacheSizeInMB(): String {
        // cache.size() sums the kilobyte weights, so dividing by 1024 gives whole megabytes; for
        // example, 5,000 KB shows as 4 MB.
        return "(cache size: ${cache.size() / MEGA_SIZE} MB)"
    }

    override operator fun get(imageData: ImageData): Bitmap {
        synchronized(cache) {
            val cachedBitmap = cache.get(imageData)?.bitmap
            println("retrieved Bitmap from cache")
            // A miss is decoded while the lock is still held, so two callers cannot decode the
            // same missing key at once; the second finds it cached.
            return cachedBitmap ?: decodeBitmap(imageData)
        }
    }

    override fun createAndCache(bitmap: Bitmap): ImageData {
        val imageData = ImageData(bitmap.toByteArray(IMAGE_QUALITY))
        set(imageData, bitmap)
        return imageData
    }

    override operator fun set(imageData: ImageData, bitmap: Bitmap) {
        synchronized(cache) {
            cache.put(imageData, bitmap.getWithSize())
            println("new Bitmap saved to cache ${getCacheSizeInMB()}")
        }
    }

    private fun decodeBitmap(imageData: ImageData): Bitmap {
        val bitmap = imageData.bytes.toBitmap()
        cache.put(imageData, bitmap.getWithSize())
        println("decoded new Bitmap ${getCacheSizeInMB()}")
        return bitmap
    }

    override fun clear() = cache.evictAll()
}
