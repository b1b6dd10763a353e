package com.dorrevex.printer.creativeeditor.templateeditor

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.lifecycleScope
import com.dorrevex.printer.creativeeditor.BLANK_TEMPLATE_BG_ID
import com.dorrevex.printer.creativeeditor.BlockGeometry
import com.dorrevex.printer.creativeeditor.ChangeOrientation
import com.dorrevex.printer.creativeeditor.DrawingEditorActivity
import com.dorrevex.printer.creativeeditor.EXTRA_CANVAS_SIZE
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_IMAGE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_EXPORTED_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_SCENE_ARCHIVE_URI
import com.dorrevex.printer.creativeeditor.EXTRA_TEMPLATE_ID
import com.dorrevex.printer.creativeeditor.ExportDone
import com.dorrevex.printer.creativeeditor.OpenDrawing
import com.dorrevex.printer.creativeeditor.OpenImagePicker
import com.dorrevex.printer.creativeeditor.PageDimensions
import com.dorrevex.printer.creativeeditor.RotationCalculator
import com.dorrevex.printer.creativeeditor.RotationInput
import com.dorrevex.printer.creativeeditor.TemplateEditorType
import com.dorrevex.printer.creativeeditor.draw.DrawingOverlay
import com.dorrevex.printer.creativeeditor.handleEdits
import com.dorrevex.printer.creativeeditor.parcelable
import com.dorrevex.printer.creativeeditor.reduce
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import ly.img.editor.DesignEditor
import ly.img.editor.EditorConfiguration
import ly.img.editor.EditorUiState
import ly.img.editor.EngineConfiguration
import ly.img.editor.ShowLoading
import ly.img.editor.core.EditorContext
import ly.img.editor.core.event.EditorEvent
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine
import ly.img.engine.FillType
import ly.img.engine.ShapeType

/**
 * Hosts the template editor that TemplateEditorImpl starts for a result: a blank canvas when the
 * intent carries a [CanvasSize], otherwise the scene archive of the given URI, tagged with the
 * template id. Without either the activity closes with no result. Done exports the scene, and the
 * result carries the archive and image URIs. Closing returns RESULT_CANCELED.
 */
class TemplateEditorActivity : DrawingEditorActivity() {

    /**
     * The editor that asked for an image; the picked image is added to its first page.
     */
    private var imagePickerContext: EditorContext? = null

    private val imagePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        val editorContext = imagePickerContext ?: return@registerForActivityResult
        imagePickerContext = null
        // Nothing is added when the picker was cancelled.
        if (uri != null) addImage(editorContext.engine, uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val templateId = intent.getStringExtra(EXTRA_TEMPLATE_ID)
        val canvasSize = intent.parcelable<CanvasSize>(EXTRA_CANVAS_SIZE)
        val sceneArchiveUri = intent.parcelable<Uri>(EXTRA_SCENE_ARCHIVE_URI)
        val templateEditorType = when {
            canvasSize != null -> TemplateEditorType.Blank(canvasSize)
            sceneArchiveUri != null -> TemplateEditorType.SceneArchive(sceneArchiveUri)
            else -> {
                finish()
                return
            }
        }

        setContent {
            // The app ships no IMG.LY licence key.
            val engineConfiguration = EngineConfiguration.templateEditor(
                context = this,
                licenseKey = "",
                templateEditorType = templateEditorType,
                templateId = templateId,
            )
            val editorConfiguration = EditorConfiguration.templateEditor(templateEditorType, ::onEvent)

            // The drawing overlay lies above the editor while it is shown.
            Box(modifier = Modifier.fillMaxSize()) {
                DesignEditor(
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
                // TemplateEditorImpl reads with the result.
                handleEdits(editorContext.engine, this)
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
                exportScene(editorContext, this@TemplateEditorActivity)
            }

            is ChangeOrientation -> rotatePage(editorContext.engine)

            is OpenImagePicker -> {
                imagePickerContext = editorContext
                imagePicker.launch(PickerDefaults.supportedTypes)
            }

            is EditorEvent.CloseEditor -> finish()
        }
        return state.reduce(event)
    }

    /**
     * Swaps the first page's width and height and moves and scales its blocks so the layout fits
     * the rotated page (RotationCalculator). The background plate takes the new page size. One
     * undo step.
     */
    private fun rotatePage(engine: Engine) {
        val page = engine.scene.getPages().first()
        val children = engine.block.getChildren(page)
        val background = children.filter { engine.block.getName(it) == BLANK_TEMPLATE_BG_ID }
        val contentBlocks = children - background.toSet()

        val output = RotationCalculator.calculate(
            RotationInput(
                pageDimensions = PageDimensions(engine.block.getWidth(page), engine.block.getHeight(page)),
                contentBlocks = contentBlocks.map {
                    BlockGeometry(
                        x = engine.block.getPositionX(it),
                        y = engine.block.getPositionY(it),
                        width = engine.block.getWidth(it),
                        height = engine.block.getHeight(it),
                    )
                },
            ),
        )

        val newPage = output.newPageDimensions
        engine.block.setWidth(page, newPage.width)
        engine.block.setHeight(page, newPage.height)
        background.forEach {
            engine.block.setWidth(it, newPage.width)
            engine.block.setHeight(it, newPage.height)
        }
        // transformedBlocks keeps the order of contentBlocks.
        contentBlocks.zip(output.transformedBlocks).forEach { (block, geometry) ->
            engine.block.setPositionX(block, geometry.x)
            engine.block.setPositionY(block, geometry.y)
            engine.block.setWidth(block, geometry.width)
            engine.block.setHeight(block, geometry.height)
        }
        engine.editor.addUndoStep()
    }

    /**
     * Adds the picked image to the first page as an image block, as large as fits the page with
     * its aspect ratio kept, centred. One undo step. The image is copied into the cache directory
     * first, which is how handleEdits tells the user's images from stickers.
     */
    private fun addImage(engine: Engine, uri: Uri) {
        val file = File(cacheDir, "image_${UUID.randomUUID()}")
        val copied = contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        // Only the bounds are decoded; an unreadable image is not added.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (copied != null) BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            file.delete()
            return
        }

        val page = engine.scene.getPages().first()
        val pageWidth = engine.block.getWidth(page)
        val pageHeight = engine.block.getHeight(page)
        val scale = minOf(pageWidth / options.outWidth, pageHeight / options.outHeight)
        val width = options.outWidth * scale
        val height = options.outHeight * scale

        val graphic = engine.block.create(DesignBlockType.Graphic)
        engine.block.setShape(graphic, engine.block.createShape(ShapeType.Rect))
        val imageFill = engine.block.createFill(FillType.Image)
        engine.block.setString(imageFill, "fill/image/imageFileURI", Uri.fromFile(file).toString())
        engine.block.setFill(graphic, imageFill)
        engine.block.setKind(graphic, "image")
        engine.block.setWidth(graphic, width)
        engine.block.setHeight(graphic, height)
        engine.block.setPositionX(graphic, (pageWidth - width) / 2f)
        engine.block.setPositionY(graphic, (pageHeight - height) / 2f)
        engine.block.appendChild(page, graphic)
        engine.editor.addUndoStep()
    }
}
