/*
 * Suspending lookup that turns an asset path into a File.
 */
package com.dorrevex.printer.logic.main.printer.firmware

import java.io.File

interface AssetFileReader {
    suspend fun readAsset(assetPath: String): File
}
