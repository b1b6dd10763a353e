/*
 * Enumerates the seven media source values a preview item can have.
 */
package com.dorrevex.printer.logic.main.preview

enum class MediaSource {
  PHOTOS, ALBUMS, PRINTS, SHARED, CAMERA, TEMPLATE, USER_TEMPLATE
}
