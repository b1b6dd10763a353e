/*
 * Holds an edit's output: file path, applied edit kinds, frame id and sticker ids.
 */
package com.dorrevex.printer.logic.main.photoeditor

data class EditResult(
    val filePath: String? = null,
    val edits: List<PhotoEditorEdit> = listOf(),
    val frameId: String? = null,
    val stickerIds: Set<String> = setOf(),
)
