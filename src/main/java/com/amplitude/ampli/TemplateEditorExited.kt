/*
 * Defines an analytics event that lists the edits and stickers in use when the template editor is
 * left.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class TemplateEditorExited(edits: Array<String>, stickers: Array<String>, template: String? = null) : BaseEvent() {
    init {
        eventType = "TemplateEditorExited"
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            put("edits", edits)
            put("stickers", stickers)
            // The template is added only when non-null, so the map holds either two or three
            // entries.
            if (template != null) put("template", template)
        }
    }
}
