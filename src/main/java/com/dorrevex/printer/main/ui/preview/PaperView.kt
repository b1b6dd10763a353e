/*
 * Paper preview views expose a layout callback for view size and paper rect, plus an input rect.
 */
package com.dorrevex.printer.main.ui.preview

import android.graphics.Rect
import android.util.Size
import com.dorrevex.printer.logic.main.utils.DomainRect

interface PaperView {

    val onLayout: ((size: Size, rect: DomainRect) -> Unit)?
    var inputRect: Rect?
}
