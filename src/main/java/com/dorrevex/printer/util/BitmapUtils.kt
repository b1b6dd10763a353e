/*
 * Reads images from content URIs given as strings, and encodes bitmaps to bytes. Each reader opens
 * its stream through the private String overload, which returns null when the file is missing,
 * then decodes it with BitmapFactory and closes the stream.
 */
package com.dorrevex.printer.util

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Defaults to JPEG at full quality, and the bytes are collected in memory.
 */
fun Bitmap.toByteArray(quality: Int = 100, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(format, quality, stream)
    return stream.toByteArray()
}

fun ContentResolver.getBitmapSize(path: String): Pair<Int, Int>? {
    // Only the bounds are decoded, no pixel memory is allocated
    val options = buildOptions { inJustDecodeBounds = true }
    return openInputStream(path)?.let {
        readBitmap(it, options)
        // If decoding fails, BitmapFactory sets both fields to -1, so a pair is still returned
        // rather than null.
        options.outWidth to options.outHeight
    }
}

fun ContentResolver.getBitmap(path: String) = openInputStream(path)?.let { readBitmap(it) }

private fun readBitmap(stream: InputStream, options: BitmapFactory.Options? = null) = stream.use {
    BitmapFactory.decodeStream(it, null, options)
}

private fun ContentResolver.openInputStream(path: String) = try {
    openInputStream(Uri.parse(path))
} catch (fileNotFoundException: FileNotFoundException) {
    println("File not found error: $fileNotFoundException")
    null
}

private fun buildOptions(block: BitmapFactory.Options.() -> Unit) =
    BitmapFactory.Options().apply(block)
