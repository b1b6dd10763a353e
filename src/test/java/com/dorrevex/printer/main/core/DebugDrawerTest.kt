package com.dorrevex.printer.main.core

import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.EditText
import android.widget.TextView
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.openPreviewWithPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.tapPrint
import com.dorrevex.printer.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The debug drawer, opened by shaking the device, on the stand-in printer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class DebugDrawerTest {

    @Test
    fun thePrintQualitySetInTheDrawerIsTheQualityOfTheJpegSentToThePrinter() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        val activity = openPreviewWithPrinter()

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(40f, 0f, 0f)).setTimestamp(1).build())
        runUntil(3)
        val drawer = views(activity.window.decorView)
        val label = drawer.single { it is TextView && it.isShown && it.text.toString() == "Print image quality: 100 %" }
        (drawer[drawer.indexOf(label) + 1] as EditText).setText("10")
        assertEquals(10, DebugOption.PRINT_IMAGE_QUALITY.intValue)
        activity.onBackPressed()
        runUntil(3)

        activity.tapPrint()
        runUntil(300) { standInPrinter()!!.jobs.isNotEmpty() }
        // The JPEG's first quantization table starts with the step that quality 10 gives the luminance's DC (16 × 5).
        val jpeg = standInPrinter()!!.jobs.single()
        val table = (0 until jpeg.size - 1).first { jpeg[it] == 0xFF.toByte() && jpeg[it + 1] == 0xDB.toByte() }
        assertEquals(80, jpeg[table + 5].toInt() and 0xFF)
    }
}
