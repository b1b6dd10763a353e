// Stand-in for the ImageMagick Android port (not served by the registry): only the members this app calls,
// done in plain Kotlin on ARGB_8888 pixels.
package magick

import android.graphics.Bitmap
import android.graphics.Color
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.roundToInt
import magick.util.MagickBitmap

// ImageMagick's CompositeOperator numbers for the operators supported here.
private const val COPY_MAGENTA_COMPOSITE_OP = 16
private const val COPY_YELLOW_COMPOSITE_OP = 19
private const val JPEG_QUALITY = 92
private val RGB_SHIFTS = intArrayOf(16, 8, 0)
private const val ALPHA_MASK = -0x1000000

class MagickImage() {
    var width = 0
        private set
    var height = 0
        private set
    /** Row-major ARGB pixels. */
    internal var pixels = IntArray(0)
        private set
    /** Target path for writeImage; the extension picks the format. */
    var fileName: String? = null

    internal constructor(width: Int, height: Int, pixels: IntArray) : this() {
        this.width = width
        this.height = height
        this.pixels = pixels
    }

    /** Replaces the image with [pixels], one unsigned byte per channel in the order of [map] (letters R, G, B, A). */
    fun constituteImage(width: Int, height: Int, map: String, pixels: ByteArray) {
        val channels = map.uppercase()
        if (width <= 0 || height <= 0 || channels.isEmpty() || channels.any { it !in "RGBA" }) {
            throw MagickException("Unsupported image ${width}x$height with map \"$map\"")
        }
        if (pixels.size < width * height * channels.length) throw MagickException("Too few pixel bytes for ${width}x$height $map")
        val out = IntArray(width * height)
        for (i in out.indices) {
            var a = 255; var r = 0; var g = 0; var b = 0
            for ((c, letter) in channels.withIndex()) {
                val v = pixels[i * channels.length + c].toInt() and 0xFF
                when (letter) { 'R' -> r = v; 'G' -> g = v; 'B' -> b = v; else -> a = v }
            }
            out[i] = Color.argb(a, r, g, b)
        }
        this.width = width
        this.height = height
        this.pixels = out
    }

    /**
     * Composites [source] at ([x], [y]). Supported: CopyMagenta (16) and CopyYellow (19), which copy one ink
     * channel; in RGB, magenta ink is the complement of green and yellow ink the complement of blue.
     */
    fun compositeImage(operator: Int, source: MagickImage, x: Int, y: Int) {
        val mask = when (operator) {
            COPY_MAGENTA_COMPOSITE_OP -> 0x0000FF00
            COPY_YELLOW_COMPOSITE_OP -> 0x000000FF
            else -> throw MagickException("Unsupported composite operator $operator")
        }
        for (sy in 0 until source.height) {
            val ty = y + sy
            if (ty !in 0 until height) continue
            for (sx in 0 until source.width) {
                val tx = x + sx
                if (tx !in 0 until width) continue
                val i = ty * width + tx
                pixels[i] = (pixels[i] and mask.inv()) or (source.pixels[sy * source.width + sx] and mask)
            }
        }
    }

    /** [spec] is "brightness[,saturation[,hue]]" in percent (100 = unchanged; hue 0 and 200 = -/+180 degrees), in HSB. */
    fun modulateImage(spec: String) {
        val values = spec.split(',').map { it.trim().toFloatOrNull() ?: throw MagickException("Bad modulate argument \"$spec\"") }
        if (values.size > 3) throw MagickException("Bad modulate argument \"$spec\"")
        val brightness = values[0] / 100f
        val saturation = values.getOrElse(1) { 100f } / 100f
        val hueShift = (values.getOrElse(2) { 100f } - 100f) * 1.8f
        val hsv = FloatArray(3)
        for (i in pixels.indices) {
            val p = pixels[i]
            Color.RGBToHSV(p shr 16 and 0xFF, p shr 8 and 0xFF, p and 0xFF, hsv)
            hsv[0] = ((hsv[0] + hueShift) % 360f + 360f) % 360f
            hsv[1] = (hsv[1] * saturation).coerceIn(0f, 1f)
            hsv[2] = (hsv[2] * brightness).coerceIn(0f, 1f)
            pixels[i] = (Color.HSVToColor(hsv) and ALPHA_MASK.inv()) or (p and ALPHA_MASK)
        }
    }

    /** Reduces each colour channel to [levels] evenly spaced values, with Floyd-Steinberg dithering if [dither]. */
    fun posterizeImage(levels: Int, dither: Boolean) {
        if (levels < 2) throw MagickException("Posterize needs at least 2 levels, got $levels")
        val step = 255f / (levels - 1)
        // Error rows hold three channels per column plus one spare column on each side.
        var errors = FloatArray((width + 2) * 3)
        var nextErrors = FloatArray((width + 2) * 3)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val i = y * width + x
                val p = pixels[i]
                var out = p and ALPHA_MASK
                for ((c, shift) in RGB_SHIFTS.withIndex()) {
                    val e = (x + 1) * 3 + c
                    val v = (p shr shift and 0xFF) + errors[e]
                    val q = ((v.coerceIn(0f, 255f) / step).roundToInt() * step).roundToInt().coerceIn(0, 255)
                    out = out or (q shl shift)
                    if (dither) {
                        val err = v - q
                        errors[e + 3] += err * 7f / 16f
                        nextErrors[e - 3] += err * 3f / 16f
                        nextErrors[e] += err * 5f / 16f
                        nextErrors[e + 3] += err / 16f
                    }
                }
                pixels[i] = out
            }
            val done = errors
            errors = nextErrors
            nextErrors = done.also { it.fill(0f) }
        }
    }

    /**
     * Returns a sharpened copy: each channel moves away from its Gaussian blur ([radius] pixels, 0 = from
     * [sigma]) by [amount] times the difference, unless the difference is below [threshold] of the full range.
     */
    fun unsharpMaskImage(radius: Double, sigma: Double, amount: Double, threshold: Double): MagickImage {
        if (sigma <= 0.0) throw MagickException("Unsharp mask needs a positive sigma, got $sigma")
        val half = if (radius >= 1.0) ceil(radius).toInt() else ceil(3 * sigma).toInt()
        val blurred = gaussianBlur(half, sigma)
        val limit = threshold * 255
        val out = IntArray(pixels.size) { i ->
            val p = pixels[i]
            var result = p and ALPHA_MASK
            for (shift in RGB_SHIFTS) {
                val v = p shr shift and 0xFF
                val d = v - (blurred[i] shr shift and 0xFF)
                val s = if (abs(d) < limit) v else (v + amount * d).roundToInt().coerceIn(0, 255)
                result = result or (s shl shift)
            }
            result
        }
        return MagickImage(width, height, out)
    }

    /** Writes the image to [fileName]: .jpg/.jpeg as JPEG (quality 92), .png as PNG. */
    fun writeImage(info: ImageInfo) {
        val path = fileName ?: throw MagickException("No file name set")
        val format = when (path.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
            "png" -> Bitmap.CompressFormat.PNG
            else -> throw MagickException("Unsupported output format for $path")
        }
        val bitmap = MagickBitmap.ToBitmap(this)
        try {
            val written = FileOutputStream(path).use { bitmap.compress(format, JPEG_QUALITY, it) }
            if (!written) throw MagickException("Could not encode $path")
        } catch (e: IOException) {
            throw MagickException("Could not write $path: ${e.message}")
        } finally {
            bitmap.recycle()
        }
    }

    /** Separable Gaussian blur of all four channels with clamped edges. */
    private fun gaussianBlur(half: Int, sigma: Double): IntArray {
        val kernel = DoubleArray(2 * half + 1) { val d = (it - half).toDouble(); exp(-d * d / (2 * sigma * sigma)) }
        val sum = kernel.sum()
        for (k in kernel.indices) kernel[k] /= sum
        val tmp = IntArray(pixels.size)
        val out = IntArray(pixels.size)
        blurPass(pixels, tmp, kernel, 1, 0)
        blurPass(tmp, out, kernel, 0, 1)
        return out
    }

    private fun blurPass(src: IntArray, dst: IntArray, kernel: DoubleArray, dx: Int, dy: Int) {
        val half = kernel.size / 2
        for (y in 0 until height) for (x in 0 until width) {
            var a = 0.0; var r = 0.0; var g = 0.0; var b = 0.0
            for (k in kernel.indices) {
                val p = src[(y + (k - half) * dy).coerceIn(0, height - 1) * width + (x + (k - half) * dx).coerceIn(0, width - 1)]
                a += (p ushr 24) * kernel[k]
                r += (p shr 16 and 0xFF) * kernel[k]
                g += (p shr 8 and 0xFF) * kernel[k]
                b += (p and 0xFF) * kernel[k]
            }
            dst[y * width + x] = Color.argb(channel(a), channel(r), channel(g), channel(b))
        }
    }

    private fun channel(v: Double) = v.roundToInt().coerceIn(0, 255)
}
