/*
 * Contract that edits a preview image, suspending until the result is ready.
 */
package com.dorrevex.printer.logic.main.photoeditor

import com.dorrevex.printer.logic.main.preview.PreviewImage

interface PhotoEditor {
  suspend fun editFile(image: PreviewImage): EditResult
}
