/*
 * Supplies device images and albums through a ContentResolver, caching the queried image list in
 * memory and building albums from it on demand. getAllImages queries only when the cache is empty
 * or a reload is forced, and each query clears the album cache so the next getAlbums call groups
 * the new list. Single images from a file path or URI get their size read through the resolver,
 * and a FileNotFoundException is thrown when the size cannot be read.
 */
package com.dorrevex.printer.main.home

import android.content.ContentResolver
import android.net.Uri
import com.dorrevex.printer.common.replaceWith
import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.main.utils.getImages
import com.dorrevex.printer.main.utils.queryImages
import com.dorrevex.printer.util.getBitmapSize
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImagesRepositoryImpl(
    private val scanFile: (String) -> Uri?,
    private val contentResolver: ContentResolver,
    private val unnamedFolderName: String,
) : ImagesRepository {

    private val imageList = mutableListOf<Image>()
    private val albumList = mutableListOf<Album>()

    override suspend fun getAllImages(forceReload: Boolean) = withContext(Dispatchers.IO) {
        // An empty query result leaves the list empty, so every later call queries again until
        // some images are found.
        if (imageList.isEmpty() or forceReload) {
            fetchImages()
        }

        imageList
    }

    private fun fetchImages() {
        imageList.replaceWith(
            contentResolver.queryImages().getImages(unnamedFolderName)
        )
        // Clearing here makes getAlbums rebuild from the new images instead of returning albums
        // grouped from the previous list.
        albumList.clear()
    }

    override suspend fun getImageFromFile(path: String): Image {
        // A null from scanFile, meaning no URI was produced for the path, is treated as a missing
        // file.
        val uri = scanFile(path) ?: throw FileNotFoundException()
        val name = File(path).nameWithoutExtension
        val (w, h) = contentResolver.getBitmapSize(uri.toString()) ?: throw FileNotFoundException()
        // The orientation is not read and stays 0; the folder is always "tmp".
        return Image(
            contentPath = uri.toString(),
            folderName = "tmp",
            displayName = name,
            width = w,
            height = h,
            orientation = 0,
        )
    }

    override suspend fun getImageFromUri(uri: String): Image {
        val parsedUri: Uri = Uri.parse(uri)
        // A last segment of photo.jpg gives the name photo; with no path segment the name is an
        // empty string.
        val name = parsedUri.lastPathSegment?.substringBeforeLast(".") ?: ""
        val (w, h) = contentResolver.getBitmapSize(uri) ?: throw FileNotFoundException()

        return Image(
            contentPath = uri,
            folderName = "tmp",
            displayName = name,
            width = w,
            height = h,
            orientation = 0,
        )
    }

    override suspend fun getImageSize(path: String) = withContext(Dispatchers.IO) {
        contentResolver.getBitmapSize(path) ?: throw FileNotFoundException()
    }

    override suspend fun getAlbums(): List<Album> {
        // Once built, albums are reused until the images are fetched again, so they reflect
        // imageList as it was when they were built.
        if (albumList.isNotEmpty()) return albumList

        albumList.clear()

        // One album per folder, in order of first appearance
        imageList.toMutableList()
            .groupBy { it.folderName }
            .forEach {
                albumList.add(
                    Album(
                        albumName = it.key,
                        coverUri = it.value.first().contentPath,
                        size = it.value.size,
                        images = it.value.toMutableList(),
                    )
                )
            }

        // The first build returns a copy, but later cached calls return the live albumList itself.
        return albumList.toList()
    }
}
