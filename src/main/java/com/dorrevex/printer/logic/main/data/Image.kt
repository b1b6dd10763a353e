/*
 * Describes one image by content path, folder, display name, orientation and pixel dimensions.
 */
package com.dorrevex.printer.logic.main.data

data class Image (
    val contentPath: String,
    val folderName: String,
    val displayName: String,
    val orientation: Int,
    val width: Int,
    val height: Int
)
