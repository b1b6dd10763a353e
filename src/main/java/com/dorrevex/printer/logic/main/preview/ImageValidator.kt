/*
 * Contract that checks, while suspending, whether the image at a path is transparent.
 */
package com.dorrevex.printer.logic.main.preview

interface ImageValidator {
  suspend fun isTransparent(imagePath: String): Boolean
}
