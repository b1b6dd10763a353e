/*
 * Declares suspending operations that clear a files directory, save a bitmap or MagickImage under
 * a name, and create a new file.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap

import java.io.File

import magick.MagickException
import magick.MagickImage

interface FileWriter {
    suspend fun clearFilesDir()
    @Throws(MagickException::class)
    suspend fun saveMagickImage(magickImage: MagickImage, fileName: String): File
    suspend fun savePrint(bitmap: Bitmap, fileName: String): File
    fun createFile(): File
}
