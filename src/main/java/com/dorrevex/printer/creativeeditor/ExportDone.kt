/*
 * Editor event carrying the URIs of an exported scene archive and image.
 */
package com.dorrevex.printer.creativeeditor

import android.net.Uri
import ly.img.editor.core.event.EditorEvent

data class ExportDone(val sceneArchiveUri: Uri, val imageUri: Uri) : EditorEvent
