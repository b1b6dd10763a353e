package com.dorrevex.printer.main.preview

import android.graphics.BitmapFactory
import android.graphics.Color
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.closePrintSuccessDialog
import com.dorrevex.printer.copiesButtons
import com.dorrevex.printer.currentScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.openPreviewWithPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.tap
import com.dorrevex.printer.tapPrint
import com.dorrevex.printer.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

/** Printing from Preview on the stand-in printer, paired over Bluetooth. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class PrintTest {

    @Test
    fun printSendsTheFramedPhotoAnimatesAndKeepsThePrint() {
        val activity = openPreviewWithPrinter()
        tap(activity.copiesButtons().second)
        activity.tapPrint()
        runUntil(300) { currentScreen() == Screen.PrintAnimation }
        assertEquals(Screen.PrintAnimation, currentScreen())

        // The printer prints both copies; the success dialog shows until the user closes it.
        runUntil(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        // single() also checks that both copies came over as one job: StandInPrinter appends to
        // jobs once per NEW_PRINT, after every copy has printed, and keeps the copy count
        // separately in copies.
        val jpeg = standInPrinter()!!.jobs.single()
        val printed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)!!
        assertEquals(640 to 1024, printed.width to printed.height)
        val photo = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg")
        val want = BitmapFactory.decodeFile(photo.path).getPixel(10, 10)
        // Compares the centre of the printed image with a pixel near the corner of the source
        // photo, so the test relies on both spots having the same colour. Each channel may differ
        // by up to 23 to allow for JPEG loss; for example, a wanted red of 200 passes for 177 to
        // 223.
        val got = printed.getPixel(320, 512)
        listOf(Color::red, Color::green, Color::blue).forEach { assertTrue("$got vs $want", abs(it(got) - it(want)) < 24) }
        assertEquals(listOf(2), standInPrinter()!!.copies)
        // The animation screen stays current while the success dialog is open; closing the dialog
        // is what returns the app to Preview.
        assertEquals(Screen.PrintAnimation, currentScreen())

        closePrintSuccessDialog()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        // One printed photo is counted even though two copies were printed.
        assertEquals(1, DI.provideStatsRepository().printedPhotosCount)
        activity.onBackPressed()
        assertEquals(Screen.Photos, awaitScreen(Screen.Photos))
        activity.tapTab(R.string.my_prints_title)
        assertEquals(Screen.MyPrints, awaitScreen(Screen.MyPrints))
        // The saved prints hold exactly one entry for this job.
        assertEquals(1, DI.provideMainModel().state.homeS.myPrintsS.printsS.value!!.size)
    }
}
