/*
 * Suspending storage for prints, which are created from image data plus an editor scene and are
 * later updated or removed.
 */
package com.dorrevex.printer.logic.main.root

import com.dorrevex.printer.logic.main.data.EditorScene
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.Print

interface PrintsRepository {
        suspend fun getAllPrints(): List<Print>
        suspend fun save(imageData: ImageData, editorScene: EditorScene)
        /**
         * Finds the print by its image path string, not by a Print object.
         */
        suspend fun updateLastPrintedTime(imagePath: String)
        suspend fun delete(print: Print)
}
