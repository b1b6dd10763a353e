package com.dorrevex.printer.creativeeditor

import kotlin.math.abs

/**
 * Calculates the geometric transformation of blocks when a page is rotated.
 *
 * The algorithm preserves the layout by:
 * 1. Calculating the scale factor needed to fit the content into the new aspect ratio.
 * 2. Scaling the blocks uniformly.
 * 3. Repositioning blocks relative to the new page center and their relative positions on the old page.
 */
internal object RotationCalculator {
    /**
     * Performs the rotation calculation.
     */
    fun calculate(input: RotationInput): RotationOutput {
        val oldPage = input.pageDimensions
        // Calculate the target aspect ratio (rotated page)
        val newPage = oldPage.rotated

        // With no blocks there is nothing to scale, but the page dimensions are still swapped.
        if (input.contentBlocks.isEmpty()) {
            return RotationOutput(newPageDimensions = newPage, transformedBlocks = emptyList())
        }

        // Calculate the scale required to fit content into the new page layout
        val scale = calculateScale(
            blocks = input.contentBlocks,
            oldPage = oldPage,
            newPage = newPage,
        )

        // Apply transformation to each block
        val transformedBlocks = input.contentBlocks.map { block ->
            transformBlock(
                block = block,
                oldPage = oldPage,
                newPage = newPage,
                scale = scale,
            )
        }

        return RotationOutput(
            newPageDimensions = newPage,
            transformedBlocks = transformedBlocks,
        )
    }

    /**
     * Calculates a uniform scale factor based on the largest distance of the content from the page center.
     * It ensures that the entire content fits within the new page dimensions.
     */
    private fun calculateScale(blocks: List<BlockGeometry>, oldPage: PageDimensions, newPage: PageDimensions): Float {
        var maxExtentX = 0f
        var maxExtentY = 0f

        for (block in blocks) {
            // Find the maximum distance from the page center
            val distFromCenterX = abs(block.x - oldPage.centerX)
            // Both edges are measured because either one may lie farther from the center, for
            // example when a block straddles it.
            val distFromCenterRight = abs(block.x + block.width - oldPage.centerX)
            val distFromCenterY = abs(block.y - oldPage.centerY)
            val distFromCenterBottom = abs(block.y + block.height - oldPage.centerY)

            maxExtentX = maxOf(maxExtentX, distFromCenterX, distFromCenterRight)
            maxExtentY = maxOf(maxExtentY, distFromCenterY, distFromCenterBottom)
        }

        // No extent on one of the axes: keep the original scale
        if (maxExtentX * 2 <= 0 || maxExtentY * 2 <= 0) {
            return 1f
        }

        // Example: a 200 x 100 page with one block covering it gives extents 100 and 50, so on the
        // 100 x 200 page scaleX = 0.5 and scaleY = 2.
        val scaleX = newPage.width / (maxExtentX * 2)
        val scaleY = newPage.height / (maxExtentY * 2)

        // The smaller factor keeps the content inside both axes; it can exceed 1, which enlarges
        // small content.
        return minOf(scaleX, scaleY)
    }

    /**
     * Transforms a single block from old page coordinates to new page coordinates.
     * Uses relative positioning to maintain the block's relative location on the page.
     */
    private fun transformBlock(
        block: BlockGeometry,
        oldPage: PageDimensions,
        newPage: PageDimensions,
        scale: Float,
    ): BlockGeometry {
        // Calculate relative position on the original page (0.0 to 1.0)
        val relativeX = block.centerX / oldPage.width
        // The page width and height must be non-zero, or the relative positions become NaN or
        // infinite.
        val relativeY = block.centerY / oldPage.height

        val scaledWidth = block.width * scale
        val scaledHeight = block.height * scale

        // Map relative position to the new page, centering the specific block geometry
        // (relativeX - 0.5) converts 0..1 to -0.5..0.5, an offset from the page center
        val newCenterX = newPage.centerX + (relativeX - 0.5f) * oldPage.width * scale
        // Example: a block centered at (150, 50) on a 200 x 100 page with scale 0.5 gets its new
        // center at (75, 100).
        val newCenterY = newPage.centerY + (relativeY - 0.5f) * oldPage.height * scale

        // Converts the center back to the top-left form that the input blocks use.
        return BlockGeometry(
            x = newCenterX - scaledWidth / 2,
            y = newCenterY - scaledHeight / 2,
            width = scaledWidth,
            height = scaledHeight,
        )
    }
}
