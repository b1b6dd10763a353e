/*
 * A Parcelable template record that Moshi parses, with keys like _id mapped to Kotlin names. Its
 * model string stays private and is exposed only through printerType.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.dorrevex.printer.common.PrinterType
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Each read of printerType scans the PrinterType entries and compares their display names with the
 * model string.
 */
@Parcelize
data class Template(
    @Json(name = "_id") val id: String,
    @Json(name = "identifier") val identifier: Identifier,
    @Json(name = "model") private val model: String,
    @Json(name = "showNewLabel") val showNewLabel: Boolean,
    @Json(name = "orientation") val orientation: TemplateOrientation,
    @Json(name = "image") val image: ImageRef,
    @Json(name = "sceneArchive") val sceneArchive: SceneArchive,
) : Parcelable {
    // Unknown model names fall back to the two-inch printer
    val printerType: PrinterType
        get() = PrinterType.entries.firstOrNull { it.displayName == model } ?: PrinterType.TWO_INCH
}
