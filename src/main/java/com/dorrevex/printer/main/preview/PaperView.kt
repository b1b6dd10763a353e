/*
 * Contract for a paper view: an optional rectangle to draw and a measure callback.
 */
package com.dorrevex.printer.main.preview

import android.graphics.Rect
import android.util.Size
import com.dorrevex.printer.logic.main.utils.DomainRect

interface PaperView {
    var inputRect: Rect?

    val onLayout: ((Size, DomainRect) -> Unit)?
}
