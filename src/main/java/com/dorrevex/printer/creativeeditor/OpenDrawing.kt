/*
 * A singleton EditorEvent that carries no data and is identified only by its type.
 */
package com.dorrevex.printer.creativeeditor

import ly.img.editor.core.event.EditorEvent

data object OpenDrawing : EditorEvent
