package com.dorrevex.printer.creativeeditor

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit
import java.io.File
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine

/**
 * Scans the scene and publishes detected edit kinds, sticker names and the template name to
 * CustomEventTracker. It also writes sticker_name metadata on blocks it recognises, so later runs
 * match them by metadata. Needs at least one page, because first() throws otherwise.
 */
fun handleEdits(
    engine: Engine,
    context: Context,
    originalTransformation: Transformation? = null,
) {
    // Get the current page ID
    val page = engine.scene.getPages().first()

    val allBlockIds = engine.block.findAll()
    val edits = mutableSetOf<CreativeEditorEdit>()

    for (blockId in allBlockIds) {
        if (engine.block.supportsEffects(blockId)) {
            for (effect in engine.block.getEffects(blockId)) {
                // Any effect other than the adjustments effect counts as a filter.
                if (engine.block.getString(effect, "type") == "//ly.img.ubq/effect/adjustments") {
                    edits.add(CreativeEditorEdit.ADJUST)
                } else {
                    edits.add(CreativeEditorEdit.FILTER)
                }
            }
        }

        // Is there a blur?
        if (engine.block.supportsBlur(blockId) && engine.block.getBlur(blockId) != -1) {
            // Yes
            edits.add(CreativeEditorEdit.BLUR)
        }
    }

    // Is there a crop with different translation, rotation, scale ratio or scale?
    if (originalTransformation != null) {
        // Floats are compared exactly, so any change, however small, counts as a transform. This
        // is skipped when no baseline is given.
        val rotation = engine.block.getFloat(page, "crop/rotation")
        val scaleRatio = engine.block.getFloat(page, "crop/scaleRatio")
        val scaleX = engine.block.getFloat(page, "crop/scaleX")
        val scaleY = engine.block.getFloat(page, "crop/scaleY")
        val translationX = engine.block.getFloat(page, "crop/translationX")
        val translationY = engine.block.getFloat(page, "crop/translationY")
        if (
            rotation != originalTransformation.rotation ||
            scaleRatio != originalTransformation.scaleRatio ||
            scaleX != originalTransformation.scaleX ||
            scaleY != originalTransformation.scaleY ||
            translationX != originalTransformation.translationX ||
            translationY != originalTransformation.translationY
        ) {
            // Yes
            edits.add(CreativeEditorEdit.TRANSFORM)
        }
    }

    // Only direct children of the page are inspected below.
    val addedStickers = mutableSetOf<String>()
    // Have stickers been added? Stickers are identified as image fills either with sticker metadata,
    // R.drawable refs or a file uri outside the cache.
    engine.block.getChildren(page).forEach { block ->
        if (engine.block.supportsFill(block)) {
            val fill = engine.block.getFill(block)
            val type = engine.block.getString(fill, "type")
            if (type == "//ly.img.ubq/fill/image") {
                // Is the fill image from the cache (fill/image/imageFileURI) or from an R.drawable??
                val imageFileUri = engine.block.getString(fill, "fill/image/imageFileURI")
                val uri = Uri.parse(imageFileUri)
                val filePathSegment = uri.lastPathSegment
                val absoluteFilePath = File(uri.path.orEmpty()).absolutePath
                val isStickerFromCache = absoluteFilePath.startsWith(context.cacheDir.absolutePath)
                // A numeric last path segment is treated as a drawable resource id.
                val resourceId = filePathSegment?.toIntOrNull()

                // If the block has a sticker name, it's a sticker
                if (engine.block.hasMetadata(block, STICKER_ID_METADATA_NAME)) {
                    val stickerName = engine.block.getMetadata(block, STICKER_ID_METADATA_NAME)
                    addedStickers.add(stickerName)
                    edits.add(CreativeEditorEdit.STICKER)
                    // If the block has a drawing label, it's a drawing
                } else if (engine.block.hasMetadata(block, DRAWING_METADATA_NAME)) {
                    edits.add(CreativeEditorEdit.DRAWING)
                    // If the last path segment of the fill uri is a resource id, it's a sticker
                } else if (resourceId != null) {
                    // Unknown ids throw NotFoundException. The block is then left untagged and not
                    // counted.
                    try {
                        // Adding the resource name as metadata here
                        val resourceName = context.resources.getResourceEntryName(resourceId)
                        // Store as pascal case
                        val stickerName = resourceName.toPascalCase()
                        engine.block.setMetadata(block, STICKER_ID_METADATA_NAME, stickerName)
                        addedStickers.add(stickerName)
                        edits.add(CreativeEditorEdit.STICKER)
                    } catch (e: Resources.NotFoundException) {
                        // Not one of ours?
                    }
                    // If the fill image is NOT from cache, we're likely dealing with a sticker preset and could use
                    // the full path segment before extension to identify it
                } else if (!isStickerFromCache && filePathSegment != null) {
                    // For example, "star.png" becomes "star"; a segment without a dot stays whole.
                    val presetSticker = filePathSegment.substringBeforeLast('.')
                    // Also mark these as stickers
                    engine.block.setMetadata(block, STICKER_ID_METADATA_NAME, presetSticker)
                    addedStickers.add(presetSticker)
                    edits.add(CreativeEditorEdit.STICKER)
                }
            } else if (type == "//ly.img.ubq/fill/color") {
                // Is the fill color a shape?
                if (engine.block.getType(block) != "//ly.img.ubq/text" && engine.block.getString(block, "name") != "CustomColorFrame") {
                    edits.add(CreativeEditorEdit.SHAPE)
                }
            }
        }
    }

    // Were texts added?
    if (engine.block.findByType(DesignBlockType.Text).isNotEmpty() || engine.block.findByType(DesignBlockType.Group).isNotEmpty()) {
        // Any text or group block anywhere in the scene counts as a text edit.
        edits.add(CreativeEditorEdit.TEXT)
    }

    // Each run replaces the tracker's previous values rather than merging with them.
    CustomEventTracker.addedStickerIds = addedStickers
    // Null when there is no scene or the scene lacks the template tag.
    CustomEventTracker.addedTemplateId = engine.scene.get()?.let {
        if (engine.block.hasMetadata(it, TEMPLATE_ID_METADATA_NAME)) {
            engine.block.getMetadata(it, TEMPLATE_ID_METADATA_NAME)
        } else {
            null
        }
    }
    CustomEventTracker.edits = edits
}

/**
 * Splits on underscores only, so "heart_red" becomes "HeartRed". The remaining letters keep their
 * case.
 */
private fun String.toPascalCase(): String {
    return this
        .split("_")
        .joinToString("") { part ->
            part.replaceFirstChar { firstChar -> firstChar.uppercaseChar() }
        }
}
