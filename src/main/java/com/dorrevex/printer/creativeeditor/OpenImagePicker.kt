package com.dorrevex.printer.creativeeditor

import ly.img.editor.core.event.EditorEvent

/**
 * Editor event asking the UI to open the image picker.
 */
data object OpenImagePicker : EditorEvent
