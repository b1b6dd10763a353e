/*
 * Shows the drawing screen while the shared show flag is true. On export, it turns the drawn
 * bitmap into a page-sized image graphic and appends it to the first page. The flag is the only
 * state this code keeps: closing or exporting clears it, and the screen then leaves composition.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.dorrevex.printer.creativeeditor.DRAWING_METADATA_NAME
import com.dorrevex.printer.creativeeditor.cacheDrawingBitmap
import java.nio.ByteBuffer
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine
import ly.img.engine.FillType
import ly.img.engine.ShapeType

/**
 * Drawing overlay composable.
 * On completion, caches the drawing bitmap and adds it to the page as a Graphic block.
 */
@Composable
fun DrawingOverlay(
    show: MutableState<Boolean>,
    engine: Engine?,
    buffer: ByteBuffer?,
) {
    // The context is captured here so that the export callback can cache the bitmap and get a file
    // URI for the image fill.
    val context = LocalContext.current

    // Returning early while the flag is false keeps the drawing screen out of composition
    // entirely.
    if (!show.value) return

    // With no engine or no buffer, nothing is shown, even while the flag is true.
    if (engine != null && buffer != null) {
        // On export the steps run in order: the bitmap is cached before the fill is attached, and
        // the undo step is added only after the graphic is appended to the page.
        DrawScreen(
            byteBuffer = buffer,
            onClose = { show.value = false },
            onExport = { bitmap ->
                // Current page size
                val page = engine.scene.getPages().first()
                val pw = engine.block.getWidth(page)
                val ph = engine.block.getHeight(page)

                // Create Graphic block with rect shape and bitmap fill
                val graphic = engine.block.create(DesignBlockType.Graphic)
                val rectShape = engine.block.createShape(ShapeType.Rect)
                engine.block.setShape(graphic, rectShape)

                val bitmapFill = engine.block.createFill(FillType.Image)
                val imageUri = context.cacheDrawingBitmap(bitmap).toString()
                engine.block.setString(bitmapFill, "fill/image/imageFileURI", imageUri)
                engine.block.setFill(graphic, bitmapFill)

                // Size = page dimensions
                engine.block.setWidth(graphic, pw)
                engine.block.setHeight(graphic, ph)
                engine.block.setKind(graphic, "image")
                // Marker identifying drawing blocks
                engine.block.setMetadata(graphic, DRAWING_METADATA_NAME, "")

                val children = engine.block.findByType(DesignBlockType.Page)
                children.firstOrNull()?.let { page -> engine.block.appendChild(page, graphic) }

                engine.editor.addUndoStep()
                show.value = false
            },
        )
    }
}
