package com.dorrevex.printer.creativeeditor

/**
 * Input data for the rotation calculator.
 * Contains current page dimensions and geometry of all content blocks.
 */
data class RotationInput(
    val pageDimensions: PageDimensions,
    val contentBlocks: List<BlockGeometry>,
)
