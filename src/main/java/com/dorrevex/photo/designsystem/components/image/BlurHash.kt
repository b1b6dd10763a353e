package com.dorrevex.photo.designsystem.components.image

import android.graphics.Bitmap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

/**
 * Decodes a BlurHash string (https://blurha.sh) into a small bitmap that is drawn stretched.
 */
internal object BlurHash {
    private const val SIZE = 32
    private const val CHARS =
        "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#$%*+,-.:;=?@[]^_{|}~"

    /**
     * Returns null when the string is not a valid BlurHash.
     */
    fun decode(blurHash: String): Bitmap? {
        if (blurHash.length < 6 || blurHash.any { it !in CHARS }) return null
        val sizeFlag = decode83(blurHash, 0, 1)
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val maxValue = (decode83(blurHash, 1, 2) + 1) / 166f
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                val value = decode83(blurHash, 2, 6)
                floatArrayOf(toLinear(value shr 16), toLinear((value shr 8) and 255), toLinear(value and 255))
            } else {
                val value = decode83(blurHash, 4 + i * 2, 6 + i * 2)
                floatArrayOf(
                    signedSquare((value / (19 * 19) - 9) / 9f) * maxValue,
                    signedSquare((value / 19 % 19 - 9) / 9f) * maxValue,
                    signedSquare((value % 19 - 9) / 9f) * maxValue,
                )
            }
        }
        val pixels = IntArray(SIZE * SIZE)
        for (y in 0 until SIZE) {
            for (x in 0 until SIZE) {
                var r = 0f
                var g = 0f
                var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(PI * x * i / SIZE) * cos(PI * y * j / SIZE)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis
                        g += color[1] * basis
                        b += color[2] * basis
                    }
                }
                pixels[x + y * SIZE] = (0xFF shl 24) or (toSrgb(r) shl 16) or (toSrgb(g) shl 8) or toSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(text: String, from: Int, to: Int): Int =
        (from until to).fold(0) { value, index -> value * 83 + CHARS.indexOf(text[index]) }

    private fun signedSquare(value: Float): Float = (value * value).withSign(value)

    private fun toLinear(value: Int): Float {
        val v = value / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun toSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        val srgb = if (v <= 0.0031308f) v * 12.92f else 1.055f * v.pow(1 / 2.4f) - 0.055f
        return (srgb * 255 + 0.5f).toInt().coerceIn(0, 255)
    }
}
