package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.ui.graphics.Color

/**
 * Generates a grid of [PaletteColor] values arranged as:
 * - Row 0  → grayscale, white → black
 * - Rows 1..(rows-1) → HSL colors, one hue per column, getting lighter row by row
 *
 * @param rows Total rows including row 0 (grayscale).
 * @param cols Number of columns per row; each hue row uses one entry of the hue list per column.
 */
fun generatePalette(rows: Int, cols: Int): List<PaletteColor> {
    /**
     * 3rd-degree Hermite (smoothstep) blended with a linear ramp.
     */
    fun smoothLightness(t: Float): Float {
        // Blend example: t = 0.25 gives Hermite 0.156, so the result is 0.156*0.35 + 0.25*0.65 ≈
        // 0.217.
        val hermite = t * t * (3 - 2 * t)
        val blend = 0.65f     // 0 = pure Hermite, 1 = pure linear
        val linear = t
        return hermite * (1f - blend) + linear * blend
    }

    val result = mutableListOf<PaletteColor>()

    // Representative hues in column order.
    val hues = floatArrayOf(200f, 225f, 250f, 290f, 320f, 0f, 25f, 45f, 60f, 80f, 120f, 150f)

    for (row in 0 until rows) {
        // With rows == 1 this is 0/0, but only row 0 exists then, and the grayscale branch never
        // reads tR.
        val tR = row / (rows - 1f) // 0 = dark, 1 = light

        // hues holds 12 entries, so hue rows need cols <= 12 or hues[col] throws.
        for (col in 0 until cols) {
            val color = when (row) {
                0 -> { // Grayscale row, white → black
                    val gray = 1f - col.toFloat() / (cols - 1f)
                    Color(gray, gray, gray)
                }
                else -> hslToColor(
                    h = hues[col],
                    s = 0.75f + (0.85f - 0.75f) * tR,
                    l = 0.12f + 0.68f * smoothLightness(tR)
                )
            }
            // Entries are row-major: (row, col) sits at index row * cols + col.
            result += PaletteColor(color = color, row = row, col = col)
        }
    }
    return result
}

// ─── Helpers ─────────────────────────────────────────────────────────

/** Converts HSL (h=0-360, s=0-1, l=0-1) to a Compose [Color]. */
fun hslToColor(h: Float, s: Float, l: Float): Color {
    val c = (1f - Math.abs(2f * l - 1f)) * s
    // Example h = 200: (200 / 60) % 2 = 1.33, so x = c * (1 - 0.33) = c * 0.67.
    val x = c * (1f - Math.abs((h / 60f) % 2f - 1f))
    val m = l - c / 2f
    val (r, g, b) = when {
        h < 60f -> Triple(c, x, 0f)
        h < 120f -> Triple(x, c, 0f)
        h < 180f -> Triple(0f, c, x)
        h < 240f -> Triple(0f, x, c)
        h < 300f -> Triple(x, 0f, c)
        else -> Triple(c, 0f, x)
    }
    return Color(r + m, g + m, b + m)
}
