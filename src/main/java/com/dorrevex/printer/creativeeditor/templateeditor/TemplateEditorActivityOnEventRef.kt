/*
 * Wraps TemplateEditorActivity.onEvent as a three-argument function, so the editor passes the
 * current UI state, an event and its context to the activity and gets the next UI state back.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import kotlin.jvm.internal.FunctionReferenceImpl
import ly.img.editor.EditorUiState
import ly.img.editor.core.EditorContext
import ly.img.editor.core.event.EditorEvent

internal class TemplateEditorActivityOnEventRef(receiver: TemplateEditorActivity) : FunctionReferenceImpl(
    3,
    receiver,
    TemplateEditorActivity::class.java,
    "onEvent",
    "onEvent(Lly/img/editor/EditorUiState;Lly/img/editor/core/event/EditorEvent;Lly/img/editor/core/EditorContext;)Lly/img/editor/EditorUiState;",
    0
), Function3<EditorUiState, EditorEvent, EditorContext, EditorUiState> {
    /**
     * Arguments keep their order.
     */
    override fun invoke(parameter0: EditorUiState, parameter1: EditorEvent, parameter2: EditorContext): EditorUiState = (receiver as TemplateEditorActivity).onEvent(parameter0, parameter1, parameter2)
}
