/*
 * Lists five pen sizes, each pairing an icon with a stroke width that grows from 8 to 29.
 */
package com.dorrevex.printer.creativeeditor.draw

import com.dorrevex.printer.photoeditor.R

enum class StyleLine(val iconRes: Int, val strokeWidth: Float) {
    THIN(R.drawable.ic_pen_size_1, 8f),
    MEDIUM(R.drawable.ic_pen_size_2, 12f),
    REGULAR(R.drawable.ic_pen_size_3, 17f),
    BOLD(R.drawable.ic_pen_size_4, 23f),
    EXTRA_BOLD(R.drawable.ic_pen_size_5, 29f),
}
