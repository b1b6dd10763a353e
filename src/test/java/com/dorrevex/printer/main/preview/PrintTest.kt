package com.dorrevex.printer.main.preview

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.pairPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.startAtHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.math.abs

/** Printing from Preview on the stand-in printer, paired over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class PrintTest {

    @Test
    fun printSendsTheFramedPhotoToThePrinter() {
        pairPrinter()
        lateinit var photo: File
        val activity = startAtHome { addImage("Camera", "a"); photo = File(activity().getExternalFilesDir(null), "DCIM/Camera/a.jpg") }
        activity.findViewById<RecyclerView>(R.id.photos_recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        val preview = DI.provideMainModel().state.homeS.previewS
        runUntil { standInPrinter() != null && preview.previewImagesS.value!!.single().loaded && preview.printingStateS.value == PrintingState.Ready }

        activity.findViewById<android.view.View>(R.id.preview_print_button)!!.performClick()
        runUntil(300) { standInPrinter()!!.jobs.isNotEmpty() }

        val jpeg = standInPrinter()!!.jobs.single()
        val printed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)!!
        assertEquals(640 to 1024, printed.width to printed.height)
        val want = BitmapFactory.decodeFile(photo.path).getPixel(10, 10)
        val got = printed.getPixel(320, 512)
        listOf(Color::red, Color::green, Color::blue).forEach { assertTrue("$got vs $want", abs(it(got) - it(want)) < 24) }
        assertEquals(listOf(1), standInPrinter()!!.copies)
        // Still to come (issue 4, job 2): the print animation, the success dialog and the print in My Prints.
    }

    private fun activity() = org.robolectric.RuntimeEnvironment.getApplication()
}
