/*
 * Built-in asset sources, each carrying the string key used to address it: stickers, vector paths,
 * filters, palettes, presets, effects, blur and typefaces.
 */
package ly.img.engine

enum class DefaultAssetSource(val key: String) {
    STICKER("ly.img.sticker"),
    VECTOR_PATH("ly.img.vectorpath"),
    FILTER_LUT("ly.img.filter.lut"),
    FILTER_DUO_TONE("ly.img.filter.duotone"),
    COLORS_DEFAULT_PALETTE("ly.img.colors.defaultPalette"),
    CROP_PRESETS("ly.img.crop.presets"),
    PAGE_PRESETS("ly.img.page.presets"),
    EFFECT("ly.img.effect"),
    BLUR("ly.img.blur"),
    TYPEFACE("ly.img.typeface"),
}
