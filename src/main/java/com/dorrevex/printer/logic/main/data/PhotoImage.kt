/*
 * Pairs an image path with a mutable selection flag defaulting to false; toggling the flag changes
 * equals and hashCode.
 */
package com.dorrevex.printer.logic.main.data

data class PhotoImage(
    val contentPath: String,
    var isSelected: Boolean = false
)
