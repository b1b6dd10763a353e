/*
 * Renders the current scene to PNG bytes and hands them, with the engine, to the drawing activity,
 * then hides loading and shows the drawing overlay.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import com.dorrevex.printer.creativeeditor.DrawingEditorActivity
import ly.img.editor.HideLoading
import ly.img.editor.core.EditorContext
import ly.img.engine.MimeType

internal suspend fun exportScene(editorContext: EditorContext, templateEditorActivity: DrawingEditorActivity) {
    val engine = editorContext.engine
    // Throws when no scene is loaded, before the activity is touched.
    val scene = requireNotNull(engine.scene.get())
    val byteBuffer = engine.block.export(scene, mimeType = MimeType.PNG)
    templateEditorActivity.apply {
        this.engine = engine
        sceneByteBuffer = byteBuffer
        editorContext.eventHandler.send(HideLoading)
        showDrawingOverlay.value = true
    }
}
