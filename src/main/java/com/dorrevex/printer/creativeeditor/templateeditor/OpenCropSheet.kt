/*
 * Opens a custom crop sheet for a page block by reading the page's current crop offsets, building
 * an image-crop UI state from them, and sending an event that asks the editor to show a sheet
 * rendering that state in LegacyCropSheet.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import androidx.compose.runtime.remember
import com.dorrevex.printer.creativeeditor.LegacyCropSheet
import ly.img.editor.base.dock.options.crop.createCropUiState
import ly.img.editor.core.EditorContext
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.sheet.SheetStyle
import ly.img.editor.core.sheet.SheetType
import ly.img.editor.core.ui.library.CropAssetSourceType
import ly.img.engine.DesignBlock
import ly.img.engine.Engine

internal suspend fun Engine.openCropSheet(page: DesignBlock, editorContext: EditorContext) {
    val cropSheetType = SheetType.Crop.Mode.ImageCrop

    val target = CropAssetSourceType.page.sourceId
    val source = CropAssetSourceType.crop.sourceId

    // These translations seed the crop state, so the sheet starts from the page's existing crop
    // offsets.
    val cropTranslationX = block.getCropTranslationX(page)
    val cropTranslationY = block.getCropTranslationY(page)

    val cropState = createCropUiState(
        targetBlock = page,
        engine = this,
        cropTranslationX = cropTranslationX,
        cropTranslationY = cropTranslationY,
        mode = cropSheetType,
        sourceId = source,
        targetSourceId = target
    )

    // The sheet content is composable, and remember keyed on the handler keeps one send reference
    // across recompositions while the handler stays the same.
    editorContext.eventHandler.send(
        EditorEvent.Sheet.Open(
            SheetType.Custom(
                SheetStyle(),
                content = {
                    val eventHandler = editorContext.eventHandler
                    val onEvent = remember(eventHandler) { eventHandler::send }
                    LegacyCropSheet(cropState, onEvent)
                }
            )
        )
    )
}
