// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) value types: only what the first commit's files use.
package ly.img.engine

import android.net.Uri

typealias DesignBlock = Int

enum class SceneLayout { FREE, VERTICAL_STACK, HORIZONTAL_STACK, DEPTH_STACK }

enum class SceneMode { DESIGN, VIDEO }

enum class ZoomAutoFitAxis { BOTH, HORIZONTAL, VERTICAL }

enum class PropertyType { BOOL, INT, FLOAT, DOUBLE, STRING, COLOR, ENUM, STRUCT, SOURCE_SET }

enum class GlobalScope { ALLOW, DENY, DEFER }

enum class ColorSpace { SRGB, CMYK, SPOT_COLOR }

sealed interface Color {
    companion object {
        // Channels from 0 to 255.
        fun fromRGBA(r: Int, g: Int, b: Int, a: Int = 255): RGBAColor = RGBAColor(r / 255f, g / 255f, b / 255f, a / 255f)
    }
}

data class RGBAColor(val r: Float, val g: Float, val b: Float, val a: Float = 1f) : Color

data class CMYKColor(val c: Float, val m: Float, val y: Float, val k: Float, val tint: Float = 1f) : Color

data class Source(val uri: Uri, val width: Int, val height: Int)

data class Typeface(val name: String, val fonts: List<Font>)

data class Font(val uri: Uri, val weight: FontWeight, val style: FontStyle)

/**
 * Only two weights exist in this stub. The engine's FontWeight also lists the weights below,
 * between and above these two, so a `when` over it here sees fewer cases.
 */
enum class FontWeight(val value: Int) { NORMAL(400), BOLD(700) }

enum class FontStyle { NORMAL, ITALIC }

enum class SizeMode { ABSOLUTE, AUTO }

enum class ContentFillMode { CROP, COVER, CONTAIN }

enum class MimeType(val key: String) {
    PNG("image/png"),
    BINARY("application/octet-stream"),
}

data class AssetColor(val color: Color)

data class AssetProperty(val property: String, val value: String)

data class AssetContext(val sourceId: String)

data class Asset(
    val id: String,
    val context: AssetContext,
    val label: String? = null,
    val meta: Map<String, String>? = null,
    val assetPayload: AssetPayload = AssetPayload(),
    val active: Boolean = false,
)

data class AssetDefinition(
    val id: String,
    val meta: Map<String, String>? = null,
)

data class AssetCredits(val name: String, val uri: Uri?)

data class AssetLicense(val name: String, val uri: Uri?)

data class FindAssetsQuery(
    val perPage: Int,
    val page: Int,
    val query: String? = null,
    val groups: List<String>? = null,
)

data class FindAssetsResult(
    val assets: List<Asset>,
    val currentPage: Int,
    val nextPage: Int,
    val total: Int,
)

data class DesignBlockEvent(val block: DesignBlock, val type: Type) {
    enum class Type { CREATED, UPDATED, DESTROYED }
}

data class VideoThumbnailResult(val frameIndex: Int, val width: Int, val height: Int, val imageData: java.nio.ByteBuffer)

sealed class Setting(val keypath: kotlin.String) {
    class Boolean(keypath: kotlin.String, val value: kotlin.Boolean) : Setting(keypath)
    class Int(keypath: kotlin.String, val value: kotlin.Int) : Setting(keypath)
    class Float(keypath: kotlin.String, val value: kotlin.Float) : Setting(keypath)
    class String(keypath: kotlin.String, val value: kotlin.String) : Setting(keypath)
    class Color(keypath: kotlin.String, val value: RGBAColor) : Setting(keypath)
    class Enum(keypath: kotlin.String, val value: kotlin.String) : Setting(keypath)
}
