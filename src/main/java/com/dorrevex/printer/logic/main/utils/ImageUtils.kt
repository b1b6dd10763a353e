/*
 * Declares suspending calls that build an Image from a file path or URI string, or read a size
 * pair.
 */
package com.dorrevex.printer.logic.main.utils

import com.dorrevex.printer.logic.main.data.Image

interface ImageUtils {
    suspend fun getImageFromFile(path: String): Image
    suspend fun getImageFromUri(uri: String): Image
    suspend fun getImageSize(path: String): Pair<Int, Int>
}
