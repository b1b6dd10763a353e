package ly.img.engine

/**
 * Default blend modes
 */
enum class BlendMode(val value: Int) {
    /**
     * Pass Through
     */
    PASS_THROUGH(0),

    /**
     * Normal
     */
    NORMAL(1),

    /**
     * Darken
     */
    DARKEN(2),

    /**
     * Multiply
     */
    MULTIPLY(3),

    /**
     * ColorBurn
     */
    COLOR_BURN(4),

    /**
     * LinearBurn
     */
    LINEAR_BURN(5),

    /**
     * DarkenColor
     */
    DARKEN_COLOR(6),

    /**
     * Lighten
     */
    LIGHTEN(7),

    /**
     * Screen
     */
    SCREEN(8),

    /**
     * ColorDodge
     */
    COLOR_DODGE(9),

    /**
     * LinearDodge
     */
    LINEAR_DODGE(10),

    /**
     * LightenColor
     */
    LIGHTEN_COLOR(11),

    /**
     * Overlay
     */
    OVERLAY(12),

    /**
     * SoftLight
     */
    SOFT_LIGHT(13),

    /**
     * HardLight
     */
    HARD_LIGHT(14),

    /**
     * VividLight
     */
    VIVID_LIGHT(15),

    /**
     * LinearLight
     */
    LINEAR_LIGHT(16),

    /**
     * PinLight
     */
    PIN_LIGHT(17),

    /**
     * HardMix
     */
    HARD_MIX(18),

    /**
     * Difference
     */
    DIFFERENCE(19),

    /**
     * Exclusion
     */
    EXCLUSION(20),

    /**
     * Subtract
     */
    SUBTRACT(21),

    /**
     * Divide
     */
    DIVIDE(22),

    /**
     * Hue
     */
    HUE(23),

    /**
     * Saturation
     */
    SATURATION(24),

    /**
     * Color
     */
    COLOR(25),

    /**
     * Luminosity
     */
    LUMINOSITY(26)
}
