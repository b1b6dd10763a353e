/*
 * Holds one compile-time integer constant, eight, for carousel layouts.
 */
package com.dorrevex.printer.main.ui.home

object CarouselDefaults {
    const val VisibleItems = 8
}
