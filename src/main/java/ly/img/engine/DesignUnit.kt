package ly.img.engine

/**
 * Only FixedSize presets carry a unit; aspect-ratio presets have none.
 */
enum class DesignUnit {
    /** defined in pixels. */
    PIXEL,

    /** defined in millimetres. */
    MILLIMETER,

    /** defined in inches. */
    INCH,
}
