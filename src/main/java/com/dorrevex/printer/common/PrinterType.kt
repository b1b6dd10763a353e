/*
 * Describes each printer film size with its pixel dimensions and ratio, and resolves a printer
 * type from a numeric device code, an enum name or a display label. Several device codes can map
 * to one size, and each lookup returns null instead of throwing on unknown input.
 */
package com.dorrevex.printer.common

/**
 * Supported printer types.
 *
 * [aspectRatio] is horizontal over vertical ratios
 */
enum class PrinterType(
    val displayName: String,
    val width: Int,
    val height: Int,
    val verticalRatio: Float,
    val horizontalRatio: Float,
) {
    TWO_INCH(
        displayName = "2x3",
        width = 1024,
        height = 640,
        verticalRatio = 16f,
        horizontalRatio = 10f,
    ),
    THREE_INCH(
        displayName = "3x3",
        width = 896,
        height = 896,
        verticalRatio = 1f,
        horizontalRatio = 1f,
    ),
    SIX_INCH(
        displayName = "4x6",
        width = 1864,
        height = 1240,
        verticalRatio = 233f,
        horizontalRatio = 155f,
    )
    ;

    /**
     * For TWO_INCH this is 10 / 16 = 0.625, for SIX_INCH 155 / 233 ≈ 0.665, and THREE_INCH gives
     * 1.
     */
    val aspectRatio: Float
        get() = horizontalRatio / verticalRatio

    companion object {
        private const val TWO_INCH_R_PRINTER_TYPE = 52 // R-type printer with 2x3 film
        private const val TWO_INCH_E_PRINTER_TYPE = 102 // E-type printer with 2x3 film
        private const val THREE_INCH_E_PRINTER_TYPE = 103 // E-type printer with 3x3 film
        private const val SIX_INCH_R_PRINTER_TYPE = 54 // R-type printer with 4x6 film
        private const val SIX_INCH_E_PRINTER_TYPE = 104 // E-type printer with 4x6 film

        /**
         * R and E codes with the same film collapse to one entry, so 52 and 102 both give
         * TWO_INCH, while any other code, such as 53, gives null.
         */
        fun fromInt(printerType: Int): PrinterType? {
            return when (printerType) {
                TWO_INCH_R_PRINTER_TYPE, TWO_INCH_E_PRINTER_TYPE -> TWO_INCH
                SIX_INCH_R_PRINTER_TYPE, SIX_INCH_E_PRINTER_TYPE -> SIX_INCH
                THREE_INCH_E_PRINTER_TYPE -> THREE_INCH
                else -> null
            }
        }
        fun fromNameOrNull(name: String): PrinterType? {
            return PrinterType.entries.firstOrNull { it.name == name }
        }

        fun fromDisplayNameOrNull(displayName: String): PrinterType? {
            return PrinterType.entries.firstOrNull { it.displayName == displayName }
        }
    }
}
