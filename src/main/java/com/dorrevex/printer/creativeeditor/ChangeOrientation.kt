/*
 * Payload-free singleton event that can be dispatched through the image editor's event system.
 */
package com.dorrevex.printer.creativeeditor

import ly.img.editor.core.event.EditorEvent

data object ChangeOrientation : EditorEvent
