/*
 * Reads and watches the device's external image media store. queryImages selects six columns with
 * the newest images first, and getImages turns the resulting cursor into Image values and closes
 * it. The register and unregister helpers attach an ImagesStoreObserver, which must also be a
 * ContentObserver, to the same images URI.
 */
package com.dorrevex.printer.main.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver

private const val ID_COLUMN = MediaStore.Images.Media._ID
private const val BUCKET_NAME_COLUMN = MediaStore.Images.Media.BUCKET_DISPLAY_NAME
private const val DISPLAY_NAME_COLUMN = MediaStore.Images.Media.DISPLAY_NAME
private const val ORIENTATION_COLUMN = MediaStore.Images.Media.ORIENTATION
private const val WIDTH_COLUMN = MediaStore.Images.Media.WIDTH
private const val HEIGHT_COLUMN = MediaStore.Images.Media.HEIGHT
private val imagesUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

/**
 * Passing true also reports changes to descendant URIs, such as single image rows; the cast throws
 * ClassCastException if the observer is not a ContentObserver.
 */
fun ContentResolver.registerImagesStoreObserver(
    observer: ImagesStoreObserver
) = this.registerContentObserver(imagesUri, true, observer as ContentObserver)

fun ContentResolver.unregisterImagesStoreObserver(
    observer: ImagesStoreObserver
) = this.unregisterContentObserver(observer as ContentObserver)

/**
 * When both arguments are null, no filter applies and every image row is returned, sorted by
 * DATE_ADDED descending.
 */
fun ContentResolver.queryImages(selection: String? = null, selectionArgs: Array<String>? = null) =
    this.query(
        imagesUri, arrayOf(
            ID_COLUMN,
            BUCKET_NAME_COLUMN,
            DISPLAY_NAME_COLUMN,
            ORIENTATION_COLUMN,
            WIDTH_COLUMN,
            HEIGHT_COLUMN
        ), selection, selectionArgs, "${MediaStore.Images.Media.DATE_ADDED} DESC"
    )

/**
 * A null cursor yields an empty list. Otherwise rows are read from the cursor's current position
 * onward, and the cursor is closed afterwards, so it cannot be reused.
 */
fun Cursor?.getImages(unnamedFolderName: String): List<Image> {
    if (this == null) return emptyList()

    val images = mutableListOf<Image>()

    while (this.moveToNext()) {
        val idColumnIndex = this.getColumnIndex(ID_COLUMN)
        val bucketNameColumnIndex = this.getColumnIndex(BUCKET_NAME_COLUMN)
        val displayNameColumnIndex = this.getColumnIndex(DISPLAY_NAME_COLUMN)
        val orientationColumnIndex = this.getColumnIndex(ORIENTATION_COLUMN)
        val widthColumnIndex = this.getColumnIndex(WIDTH_COLUMN)
        val heightColumnIndex = this.getColumnIndex(HEIGHT_COLUMN)
        images.add(
            Image(
                ContentUris.withAppendedId(imagesUri, this.getLong(idColumnIndex)).toString(),
                this.getString(bucketNameColumnIndex) ?: unnamedFolderName,
                this.getString(displayNameColumnIndex) ?: "",
                this.getInt(orientationColumnIndex),
                this.getInt(widthColumnIndex),
                this.getInt(heightColumnIndex)
            )
        )
    }

    this.close()

    return images
}
