/*
 * Result of one editing session: scene archive, image path, and the edits, template and stickers
 * used.
 */
package com.dorrevex.printer.logic.main.creativeeditor

import android.net.Uri

data class EditResult(
    val sceneArchiveUri: Uri,
    val imageFilePath: String,
    var edits: Set<CreativeEditorEdit> = setOf(),
    val templateId: String? = null,
    var stickerIds: Set<String> = setOf()
)
