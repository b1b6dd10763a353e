/*
 * Bundles a print path, preview, blur and base image bytes, and dimensions; equality depends on
 * the ImageData instances, not their bytes.
 */
package com.dorrevex.printer.logic.main.data

data class PrePrintImage (
    val printPath: String,
    val previewData: ImageData,
    val blurData: ImageData,
    val baseData: ImageData,
    val width: Int,
    val height: Int
)
