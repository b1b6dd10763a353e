/*
 * Optional asset data; each field defaults to null, so callers fill only what applies.
 */
package ly.img.engine

data class AssetPayload(
    val color: AssetColor? = null,
    val sourceSet: List<Source>? = null,
    val typeface: Typeface? = null,
    val transformPreset: AssetTransformPreset? = null,
    val properties: List<AssetProperty>? = null,
)
