/*
 * Ordered phases the print animation passes through, from Initial to Finished.
 */
package com.dorrevex.printer.logic.main.animation

enum class PrintAnimationProgress {
    Initial,
    Preparing,
    Yellow,
    Magenta,
    Cyan,
    Coat,
    Finished
}
