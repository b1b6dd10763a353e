/*
 * Declares suspending image lookups: all images, albums, one image by file path or by URI, and an
 * image's size as a pair of Ints.
 */
package com.dorrevex.printer.logic.main.home

import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.logic.main.data.Image

interface ImagesRepository {
    /**
     * forceReload defaults to false.
     */
    suspend fun getAllImages(forceReload: Boolean = false): List<Image>
    suspend fun getAlbums(): List<Album>
    suspend fun getImageFromFile(path: String): Image
    suspend fun getImageFromUri(uri: String): Image
    suspend fun getImageSize(path: String): Pair<Int, Int>
}
