/*
 * Reads raw resources as text or bytes and converts millimetres and dp to pixels using the display
 * metrics.
 */
package android.content

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.RawRes

private const val MAX_DPI_VALUES_DIFF = 100

private const val MM_IN_INCH = 25.4f

fun Resources.readRawResourceAsString(@RawRes id: Int): String = openRawResource(id).bufferedReader().use { it.readText() }

fun Resources.readRaw(@RawRes id: Int): String = String(readRawBytes(id))

fun Resources.readRawBytes(@RawRes id: Int): ByteArray = openRawResource(id).use { it.readBytes() }

/**
 * Uses xdpi when it is within 100 of densityDpi, otherwise densityDpi. For example, xdpi 401 and
 * densityDpi 420 give 10 mm × 401 / 25.4 ≈ 157.9 px.
 */
fun Resources.pxFromMm(valueInMM: Double): Float {
    val displayMetrics = displayMetrics
    val xdpi = displayMetrics.xdpi
    val dpi = displayMetrics.densityDpi
    // deviceDpi != xdpi on some devices, so we need to determine which value is more correct
    val deviceDpi = if (Math.abs(xdpi - dpi) < MAX_DPI_VALUES_DIFF) xdpi else dpi.toFloat()
    return valueInMM.toFloat() * deviceDpi / MM_IN_INCH // mm to inches conversion
}

fun Resources.dpToPx(valueInDp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, displayMetrics)
}

/**
 * getIdentifier returns 0 when the framework has no config_showNavigationBar bool, and that case
 * reports false.
 */
fun Resources.hasBottomNavigationBar(): Boolean = getIdentifier("config_showNavigationBar", "bool", "android").let { id ->
    id > 0 && getBoolean(id)
}
