/*
 * Enumerates the kinds of edit an editing session can record.
 */
package com.dorrevex.printer.logic.main.photoeditor

enum class PhotoEditorEdit {
  TRANSFORM,
  FILTER,
  ADJUST,
  STICKER,
  TEXT_DESIGN,
  FRAME
}
