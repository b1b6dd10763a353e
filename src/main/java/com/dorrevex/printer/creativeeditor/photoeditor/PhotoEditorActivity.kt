package com.dorrevex.printer.creativeeditor.photoeditor

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.creativeeditor.DrawingEditorActivity
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_IMAGE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_PHOTO_EDITOR_TYPE
import com.dorrevex.printer.creativeeditor.EXTRA_PRINTER_TYPE
import com.dorrevex.printer.creativeeditor.ExportDone
import com.dorrevex.printer.creativeeditor.OpenDrawing
import com.dorrevex.printer.creativeeditor.PhotoEditorType
import com.dorrevex.printer.creativeeditor.Transformation
import com.dorrevex.printer.creativeeditor.draw.DrawingOverlay
import com.dorrevex.printer.creativeeditor.handleEdits
import com.dorrevex.printer.creativeeditor.parcelable
import com.dorrevex.printer.creativeeditor.reduce
import com.dorrevex.printer.creativeeditor.serializable
import com.dorrevex.printer.creativeeditor.templateeditor.exportScene
import kotlinx.coroutines.launch
import ly.img.editor.EditorConfiguration
import ly.img.editor.EditorUiState
import ly.img.editor.EngineConfiguration
import ly.img.editor.PhotoEditor
import ly.img.editor.ShowLoading
import ly.img.editor.core.EditorContext
import ly.img.editor.core.event.EditorEvent

/**
 * Hosts the photo editor that PhotoEditorImpl starts for a result. The intent carries the
 * [PhotoEditorType] and the [PrinterType]; without them the activity closes with no result. Done
 * exports the scene, and the result carries the archive and image URIs. Closing returns
 * RESULT_CANCELED.
 */
class PhotoEditorActivity : DrawingEditorActivity() {

    /**
     * The first page's crop when the scene was created; handleEdits compares the final crop with
     * it to detect a transform.
     */
    private var startingTransformation: Transformation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val photoEditorType = intent.parcelable<PhotoEditorType>(EXTRA_PHOTO_EDITOR_TYPE)
        val printerType = intent.serializable<PrinterType>(EXTRA_PRINTER_TYPE)
        if (photoEditorType == null || printerType == null) {
            finish()
            return
        }

        setContent {
            // The app ships no IMG.LY licence key.
            val engineConfiguration = EngineConfiguration.photoEditor(
                context = this,
                licenseKey = "",
                photoEditorType = photoEditorType,
                printerType = printerType,
                startingTransformation = { startingTransformation = it },
            )
            val editorConfiguration = EditorConfiguration.photoEditor(photoEditorType, ::onEvent)

            // The drawing overlay lies above the editor while it is shown.
            Box(modifier = Modifier.fillMaxSize()) {
                PhotoEditor(
                    engineConfiguration = engineConfiguration,
                    configuration = editorConfiguration,
                    onClose = { finish() },
                )
                DrawingOverlay(show = showDrawingOverlay, engine = engine, buffer = sceneByteBuffer)
            }
        }
    }

    /**
     * Handles the app's own editor events and returns the UI state for the editor's events.
     */
    fun onEvent(state: EditorUiState, event: EditorEvent, editorContext: EditorContext): EditorUiState {
        when (event) {
            is ExportDone -> {
                // Publishes the edits, stickers and template to CustomEventTracker, which
                // PhotoEditorImpl reads with the result.
                handleEdits(editorContext.engine, this, startingTransformation)
                setResult(
                    RESULT_OK,
                    Intent()
                        .putExtra(EXTRA_EXPORTED_SCENE_ARCHIVE_URI, event.sceneArchiveUri)
                        .putExtra(EXTRA_EXPORTED_IMAGE_URI, event.imageUri),
                )
                finish()
            }

            is OpenDrawing -> lifecycleScope.launch {
                // exportScene hides the loading once the PNG is stored.
                editorContext.eventHandler.send(ShowLoading)
                exportScene(editorContext, this@PhotoEditorActivity)
            }

            is EditorEvent.CloseEditor -> finish()
        }
        return state.reduce(event)
    }
}
