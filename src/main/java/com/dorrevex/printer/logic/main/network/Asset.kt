/*
 * Parcelable image asset pairing an id and url with optional metadata.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Asset(
    val id: String,
    val url: String,
    val metadata: Metadata?,
) : Parcelable
