package com.dorrevex.printer.creativeeditor

/**
 * Output data from the rotation calculator.
 * Contains new page dimensions and transformed geometry for all blocks.
 */
data class RotationOutput(
    val newPageDimensions: PageDimensions,
    val transformedBlocks: List<BlockGeometry>,
)
