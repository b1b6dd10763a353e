/*
 * Defines an analytics event that lists the edits and stickers in use when the photo editor is
 * left.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class PhotoEditorExited(edits: Array<String>, stickers: Array<String>, frame: String? = null) : BaseEvent() {
    init {
        eventType = "PhotoEditorExited"
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            put("edits", edits)
            // The frame key is added only when a frame is given, so a null frame leaves the key
            // absent.
            if (frame != null) put("frame", frame)
            put("stickers", stickers)
        }
    }
}
