/*
 * Wraps an EditorEventHandler as a one-argument function, so code expecting an (EditorEvent) ->
 * Unit forwards each event to send.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import kotlin.jvm.internal.FunctionReferenceImpl
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.event.EditorEventHandler

internal class EditorEventHandlerSendRef(receiver: EditorEventHandler) : FunctionReferenceImpl(
    1,
    receiver,
    EditorEventHandler::class.java,
    "send",
    "send(Lly/img/editor/core/event/EditorEvent;)V",
    0
), Function1<EditorEvent, Unit> {
    /**
     * The cast holds because the constructor accepts only an EditorEventHandler receiver.
     */
    override fun invoke(parameter0: EditorEvent) {
        (receiver as EditorEventHandler).send(parameter0)
    }
}
