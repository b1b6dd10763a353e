/*
 * Blurs inputBitmap into outputBitmap with the intrinsic blur, creating a RenderScript context
 * from the current activity on every call and destroying all native objects before returning.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap

import androidx.renderscript.Allocation
import androidx.renderscript.Element
import androidx.renderscript.RenderScript
import androidx.renderscript.ScriptIntrinsicBlur

import com.dorrevex.printer.main.core.DI

fun applyBlur(inputBitmap: Bitmap, outputBitmap: Bitmap) {
    val renderScript = RenderScript.create(DI.provideActivity())
    val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

    val tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap)
    val tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap)

    // Fixed radius of 10 pixels, and the intrinsic accepts values up to 25.
    blurScript.setRadius(10f)
    blurScript.setInput(tmpIn)
    blurScript.forEach(tmpOut)
    tmpOut.copyTo(outputBitmap)

    tmpIn.destroy()
    tmpOut.destroy()
    blurScript.destroy()
    renderScript.destroy()
}
