/*
 * Pairs a scene kind, photo or template, with an optional content Uri.
 */
package com.dorrevex.printer.logic.main.data

import android.net.Uri

data class EditorScene(
    val type: SceneType,
    val uri: Uri?
)
