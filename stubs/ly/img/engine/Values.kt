// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) value types: only what the first commit's engine files use.
package ly.img.engine

import android.net.Uri

typealias DesignBlock = Int

enum class SceneLayout { FREE, VERTICAL_STACK, HORIZONTAL_STACK, DEPTH_STACK }

enum class SceneMode { DESIGN, VIDEO }

enum class ZoomAutoFitAxis { BOTH, HORIZONTAL, VERTICAL }

enum class PropertyType { BOOL, INT, FLOAT, DOUBLE, STRING, COLOR, ENUM, STRUCT, SOURCE_SET }

enum class GlobalScope { ALLOW, DENY, DEFER }

enum class ColorSpace { SRGB, CMYK, SPOT_COLOR }

sealed interface Color

data class RGBAColor(val r: Float, val g: Float, val b: Float, val a: Float = 1f) : Color

data class CMYKColor(val c: Float, val m: Float, val y: Float, val k: Float, val tint: Float = 1f) : Color

data class Source(val uri: Uri, val width: Int, val height: Int)

data class Typeface(val name: String)

data class AssetColor(val color: Color)

data class AssetProperty(val property: String, val value: String)
