/*
 * Holds an album's name, cover URI, size and mutable image list; size is stored, not computed from
 * images.
 */
package com.dorrevex.printer.logic.main.data

data class Album(
    val albumName: String,
    val coverUri: String,
    val size: Int,
    val images: MutableList<Image>
)
