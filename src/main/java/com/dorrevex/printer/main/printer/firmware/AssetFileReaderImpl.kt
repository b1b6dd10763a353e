/*
 * Copies a packaged app asset into a directory on disk and returns that file, so callers get a
 * real File instead of an asset stream; the copy runs on the IO dispatcher.
 */
package com.dorrevex.printer.main.printer.firmware

import android.app.Application
import com.dorrevex.printer.logic.main.printer.firmware.AssetFileReader
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssetFileReaderImpl(
        private val application: Application,
        private val filesDir: File
) : AssetFileReader {

    override suspend fun readAsset(assetPath: String): File {
        // A path like "firmware/a.bin" yields "a.bin"; a path without a slash is used whole.
        val fileName = assetPath.substringAfterLast("/")
        return copyAssetToTmpDir(assetPath, fileName)
    }

    private suspend fun copyAssetToTmpDir(assetPath: String, fileName: String): File {
        return withContext(Dispatchers.IO) {
            filesDir.mkdirs()
            File(filesDir, fileName)
                    .apply {
                        // If the file already exists, FileOutputStream truncates it, so the asset
                        // replaces its old contents.
                        createNewFile()
                        application.assets.open(assetPath).use { input -> FileOutputStream(this).use { input.copyTo(it) } }
                    }
        }
    }
}
