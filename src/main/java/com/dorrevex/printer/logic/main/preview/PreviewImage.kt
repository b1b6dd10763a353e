/*
 * Describes one preview image by its size, zoom and load state. It can point to an edited version
 * and record the edits, frame and stickers applied.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.logic.main.photoeditor.PhotoEditorEdit
import com.dorrevex.printer.logic.main.utils.ZoomData

data class PreviewImage(
    val contentPath: String,
    val name: String,
    val orientation: Int,
    val width: Int,
    val height: Int,
    val zoomData: ZoomData? = null,
    val loaded: Boolean = false,

    val editedImage: PreviewImage? = null,
    val edits: List<PhotoEditorEdit> = listOf(),
    val frameId: String? = null,
    val stickerIds: Set<String> = setOf(),
) {
  /**
   * A zero width or height marks the size as unknown.
   */
  val isSizeMissing: Boolean
    get() = width == 0 || height == 0

  val isEdited: Boolean
    get() = isZoomed || editedImage != null

  /**
   * Also true when zoomData is null, so an image without zoom data counts as zoomed and therefore
   * as edited.
   */
  val isZoomed: Boolean
    get() = zoomData == null || zoomData.zoom != 1f
}
