package com.dorrevex.printer.logic.main.preview

enum class MediaSource {
  PHOTOS, ALBUMS, PRINTS, SHARED, CAMERA
}
