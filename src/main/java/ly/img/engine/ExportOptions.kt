package ly.img.engine

/**
 * Because this is a data class, copy(jpegQuality = 0.8f) changes one field and keeps the other
 * defaults. A null target means no width or height was given.
 */
data class ExportOptions(
    val pngCompressionLevel: Int = 5,
    val jpegQuality: Float = 0.9f,
    val webpQuality: Float = 1.0f,
    val targetWidth: Float? = null,
    val targetHeight: Float? = null,
    val exportPdfWithHighCompatibility: Boolean = true,

    /**
     * When exporting PDFs, a spot color layer can be added as an underlayer.
     * If true, you must also provide the value for `underlayerSpotColorName`
     */
    val exportPdfWithUnderlayer: Boolean = false,

    /**
     * When exporting PDFs, a spot color layer can be added as an underlayer.
     * This must be the name of a spot color used in the current scene.
     */
    val underlayerSpotColorName: String = "",

    /**
     * When exporting PDFs, a spot color layer can be added as an underlayer.
     * This is the offset of the underlayer in points (can be negative).
     */
    val underlayerOffset: Float = 0.0f,
    val allowTextOverhang: Boolean = false
)
