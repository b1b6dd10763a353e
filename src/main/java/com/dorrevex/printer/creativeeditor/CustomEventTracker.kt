/*
 * Holds the last edit summary in companion fields shared across the process, so clear() on any
 * instance resets those shared fields for every reader.
 */
package com.dorrevex.printer.creativeeditor

import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit

class CustomEventTracker {

    companion object {
        var addedTemplateId: String? = null
        var edits: Set<CreativeEditorEdit> = setOf()
        var addedStickerIds: Set<String> = setOf()
    }

    fun clear() {
        addedTemplateId = null
        edits = setOf()
        addedStickerIds = setOf()
    }
}
