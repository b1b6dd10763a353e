/*
 * Writes JPEG images into the private filesDir given at construction. Bitmaps are compressed at a
 * debug-configured quality, MagickImages are written by the Magick library itself, and createFile
 * makes empty timestamped files. When a debug option is on, each saved print is also copied to a
 * public Pictures subfolder, through MediaStore on Android Q and later or app-specific external
 * storage on older versions.
 */
package com.dorrevex.printer.main.printer

import android.app.Application
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.contentValuesOf

import com.dorrevex.printer.main.core.DebugOption
import com.dorrevex.printer.main.core.PUBLIC_DIR_NAME
import com.dorrevex.printer.main.core.intValue
import com.dorrevex.printer.main.core.isEnabled

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import magick.ImageInfo
import magick.MagickException
import magick.MagickImage

class FileWriterImpl(
        private val application: Application,
        private val filesDir: File
) : FileWriter {

    /**
     * Read on every access, so a changed debug setting applies to the next savePrint.
     */
    private val printImageQuality: Int
        get() = DebugOption.PRINT_IMAGE_QUALITY.intValue

    override suspend fun clearFilesDir() {
        withContext(Dispatchers.IO) {
            // deleteRecursively also removes filesDir itself, so mkdirs recreates it empty for
            // later writes.
            filesDir.deleteRecursively()
            filesDir.mkdirs()
        }
    }

    override suspend fun savePrint(bitmap: Bitmap, fileName: String): File {
        // The public copy is read back from this file, so it holds the same compressed bytes.
        val file = writeCompressedPrintToFilesDir(bitmap, fileName)
        if (DebugOption.SAVE_PRINT_TO_PUBLIC_STORAGE.isEnabled()) {
            copyToPublicStorage(file)
        }
        return file
    }

    private suspend fun copyToPublicStorage(file: File) {
        withContext(Dispatchers.IO) {
            file.inputStream().use { inputStream ->
                createPrintPublicOutputStream().use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }
        }
    }

    private suspend fun createPrintPublicOutputStream(): OutputStream =
            withContext(Dispatchers.IO) {
                // The public name is a random UUID unrelated to fileName, so repeated copies of
                // the same print never collide.
                val fileName = "Print_${UUID.randomUUID()}.jpg"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val resolver = application.contentResolver

                    val values = contentValuesOf(
                            MediaStore.Images.Media.DISPLAY_NAME to fileName,
                            MediaStore.Images.Media.MIME_TYPE to "image/jpg",
                            MediaStore.Images.Media.RELATIVE_PATH to "${Environment.DIRECTORY_PICTURES}/$PUBLIC_DIR_NAME"
                    )
                    // A null from insert or openOutputStream throws IllegalStateException through
                    // checkNotNull.
                    val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
                    checkNotNull(resolver.openOutputStream(uri))
                } else {
                    val parentDirectory = File(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES), PUBLIC_DIR_NAME)
                    parentDirectory.mkdirs()

                    val file = File(parentDirectory, fileName)
                    FileOutputStream(file)
                }
            }

    private suspend fun writeCompressedPrintToFilesDir(bitmap: Bitmap, fileName: String): File {
        return withContext(Dispatchers.IO) {
            // The extension is appended, so "print1" becomes filesDir/print1.jpg, and an existing
            // file of that name is overwritten.
            val file = File(filesDir, "$fileName.jpg")
            FileOutputStream(file).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, printImageQuality, outputStream)
            }
            file
        }
    }

    @Throws(MagickException::class)
    override suspend fun saveMagickImage(magickImage: MagickImage, fileName: String): File {
        val file = File(filesDir, "$fileName.jpg")
        // writeImage writes to the path stored on the image, so it must be set first; unlike the
        // other writers this runs on the caller's dispatcher.
        magickImage.fileName = file.absolutePath
        magickImage.writeImage(ImageInfo())

        return file
    }

    override fun createFile(): File {
        // Two calls in the same millisecond get the same name; createNewFile then returns false
        // and leaves the existing file as it is.
        val file = File(filesDir, "image${System.currentTimeMillis()}.jpg")
        file.createNewFile()
        return file
    }
}
