package com.dorrevex.printer

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.OnScanCompletedListener
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Images.Media
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import javax.imageio.ImageIO

/**
 * The device's media store, played by the host: a plain provider for MediaStore's authority "media" that keeps the
 * image rows put into it, serves them (all columns asked for, an optional "column = ?" selection, a "column ASC|DESC"
 * sort), opens their files, and notifies observers of each row inserted or deleted.
 */
class MediaStoreStandIn : ContentProvider() {

    private val rows = mutableListOf<ContentValues>()

    override fun onCreate() = true

    override fun getType(uri: Uri) = "image/jpeg"

    private fun rowsOf(uri: Uri, selection: String?, args: Array<String>?) = rows.filter { row ->
        (uri.lastPathSegment?.toLongOrNull()?.let { row.getAsLong(Media._ID) == it } ?: true) &&
            (selection == null || row.getAsString(selection.substringBefore("=").trim()) == args?.first())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(Media._ID, Media.DATA, Media.BUCKET_DISPLAY_NAME, Media.DISPLAY_NAME)
        var found = rowsOf(uri, selection, args)
        sort?.let { "$it ASC".split(" ") }?.let { (column, order) ->
            found = found.sortedBy { it.getAsLong(column) }.let { if (order.equals("DESC", true)) it.reversed() else it }
        }
        return MatrixCursor(columns).apply { found.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values).apply {
            put(Media._ID, nextId++)
            if (!containsKey(Media.DATE_ADDED)) put(Media.DATE_ADDED, getAsLong(Media._ID))
            if (!containsKey(Media.DATA)) put(Media.DATA, File(context!!.cacheDir, "media/${getAsLong(Media._ID)}").path)
        }
        rows += row
        val uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, row.getAsLong(Media._ID))
        // The row's streams also go to the resolver directly: on Java 17 Robolectric fails to close the file
        // descriptors that openFile hands out (java.base does not open java.io to it).
        val file = File(row.getAsString(Media.DATA)).apply { parentFile?.mkdirs() }
        shadowOf(context!!.contentResolver).apply {
            registerInputStreamSupplier(uri) { FileInputStream(file) }
            registerOutputStreamSupplier(uri) { FileOutputStream(file) }
        }
        return uri.also(::notify)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = rowsOf(uri, selection, args).onEach {
        rows -= it
        notify(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, it.getAsLong(Media._ID)))
    }.size

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        rowsOf(uri, selection, args).onEach { it.putAll(values) }.size

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(rowsOf(uri, null, null).single().getAsString(Media.DATA)), ParcelFileDescriptor.parseMode(mode))

    private fun notify(uri: Uri) = context!!.contentResolver.notifyChange(uri, null)

    /**
     * The host's side of the device: writes a real JPEG of the given size into [folder] (none: a photo without a
     * folder) and adds it to the store, newer than every photo added before; returns its content URI. A [transparent]
     * image is a PNG whose left half is clear.
     */
    fun addImage(folder: String?, name: String, width: Int = 1200, height: Int = 900, transparent: Boolean = false): Uri {
        val dir = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/${folder ?: "."}")
        val file = File(dir.apply { mkdirs() }, if (transparent) "$name.png" else "$name.jpg")
        if (transparent) ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply {
            createGraphics().apply { color = Color.RED }.fillRect(width / 2, 0, width / 2, height)
        }, "png", file) else file.writeJpeg(width, height)
        return RuntimeEnvironment.getApplication().contentResolver.insert(Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(Media.DATA, file.path)
            put(Media.BUCKET_DISPLAY_NAME, folder)
            put(Media.DISPLAY_NAME, file.name)
            put(Media.WIDTH, width)
            put(Media.HEIGHT, height)
            put(Media.ORIENTATION, 0)
        })!!
    }

    companion object {
        /** A real JPEG of one colour (picked from the file's name), as a camera or the app would write it. */
        fun File.writeJpeg(width: Int, height: Int) {
            val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
            image.createGraphics().apply { color = Color.getHSBColor((name.hashCode() % 360) / 360f, 0.5f, 0.9f) }.fillRect(0, 0, width, height)
            parentFile?.mkdirs()
            ImageIO.write(image, "jpg", this)
        }

        /** Row ids stay unique across the tests of one run, as the app's observer drops a repeated URI. */
        private var nextId = 1L

        fun install(): MediaStoreStandIn = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }
}

/** The device's media scanner: it reports each scanned path as done (Robolectric's own shadow never calls back). */
@Implements(MediaScannerConnection::class)
class MediaScannerShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, types: Array<String>?, callback: OnScanCompletedListener?) =
            paths.forEach { callback?.onScanCompleted(it, null) }
    }
}
