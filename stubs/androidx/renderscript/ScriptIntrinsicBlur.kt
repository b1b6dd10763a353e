// Stand-in for androidx.renderscript (not served by the registry): only the members this app calls.
package androidx.renderscript

import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.roundToInt

/** Gaussian blur of ARGB pixels, done as two separable passes with clamped edges. */
class ScriptIntrinsicBlur private constructor() {
    private var radius = 5f
    private var input: Allocation? = null

    /** Radius in pixels, greater than 0 and at most 25. */
    fun setRadius(radius: Float) {
        require(radius > 0f && radius <= 25f) { "Blur radius must be in (0, 25], got $radius" }
        this.radius = radius
    }

    fun setInput(allocation: Allocation) {
        input = allocation
    }

    /** Drops the input; nothing native is held here. */
    fun destroy() {
        input = null
    }

    /** Blurs the input allocation into [output]; both must have the same size. */
    fun forEach(output: Allocation) {
        val src = checkNotNull(input) { "setInput must be called before forEach" }
        require(src.width == output.width && src.height == output.height) { "Input and output sizes differ" }
        val half = ceil(radius).toInt()
        val sigma = radius / 2f
        val kernel = FloatArray(2 * half + 1) { val d = (it - half).toFloat(); exp(-d * d / (2 * sigma * sigma)) }
        val sum = kernel.sum()
        for (i in kernel.indices) kernel[i] /= sum
        val tmp = IntArray(src.pixels.size)
        blurPass(src.pixels, tmp, src.width, src.height, kernel, 1, 0)
        blurPass(tmp, output.pixels, src.width, src.height, kernel, 0, 1)
    }

    private fun blurPass(src: IntArray, dst: IntArray, w: Int, h: Int, kernel: FloatArray, dx: Int, dy: Int) {
        val half = kernel.size / 2
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0f; var r = 0f; var g = 0f; var b = 0f
            for (k in kernel.indices) {
                val sx = (x + (k - half) * dx).coerceIn(0, w - 1)
                val sy = (y + (k - half) * dy).coerceIn(0, h - 1)
                val p = src[sy * w + sx]
                val weight = kernel[k]
                a += (p ushr 24) * weight
                r += (p shr 16 and 0xFF) * weight
                g += (p shr 8 and 0xFF) * weight
                b += (p and 0xFF) * weight
            }
            dst[y * w + x] = (channel(a) shl 24) or (channel(r) shl 16) or (channel(g) shl 8) or channel(b)
        }
    }

    private fun channel(v: Float) = v.roundToInt().coerceIn(0, 255)

    companion object {
        @JvmStatic
        fun create(rs: RenderScript, element: Element): ScriptIntrinsicBlur = ScriptIntrinsicBlur()
    }
}
