package com.dorrevex.printer.creativeeditor

import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import java.nio.ByteBuffer
import ly.img.engine.Engine

/**
 * An activity that hosts an editor with the drawing overlay above it.
 */
abstract class DrawingEditorActivity : FragmentActivity() {

    /**
     * Engine and PNG of the scene that the drawing overlay draws over. exportScene sets both
     * before it turns showDrawingOverlay true.
     */
    var engine: Engine? = null
    var sceneByteBuffer: ByteBuffer? = null
    val showDrawingOverlay = mutableStateOf(false)
}
