package com.dorrevex.printer.main.photoeditor

import android.graphics.BitmapFactory
import android.graphics.Color
import com.dorrevex.printer.MediaScannerShadow
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.editInEditor
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditorEdit
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.openFirstPhotoReadyToPrint
import com.dorrevex.printer.pairPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.currentScreen
import com.dorrevex.printer.standInPrinter
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.tapPrint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Edit on Preview, through the stand-in editor, then printing the edited photo on the stand-in printer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class, MediaScannerShadow::class])
class EditTest {

    @Test
    fun theEditedPhotoReplacesThePreviewAndIsPrinted() {
        pairPrinter()
        // A square photo, red on the left and blue on the right.
        val activity = startAtHome {
            addImage("Camera", "a", 1000, 1000)
            val photo = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/a.jpg")
            ImageIO.write(BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB).apply {
                createGraphics().apply { color = java.awt.Color.RED; fillRect(0, 0, 500, 1000); color = java.awt.Color.BLUE; fillRect(500, 0, 500, 1000) }
            }, "jpg", photo)
        }
        activity.openFirstPhotoReadyToPrint()

        activity.editInEditor(save = true)
        // The forced crop makes the square a 10:16 portrait, which replaces the photo in Preview.
        val preview = DI.provideMainModel().state.homeS.previewS
        runUntil { preview.previewImagesS.value!!.single().editedImage?.loaded == true }
        val edited = preview.previewImagesS.value!!.single().editedImage!!
        assertEquals(625 to 1000, edited.width to edited.height)
        assertEquals(listOf(PhotoEditorEdit.TRANSFORM), edited.edits)

        activity.tapPrint()
        runUntil(300) { standInPrinter()!!.jobs.isNotEmpty() }
        // The printer takes photos turned upside down: the portrait prints blue left and red right. Unedited, the
        // square would print turned by a quarter (blue on top, red at the bottom).
        val jpeg = standInPrinter()!!.jobs.single()
        val printed = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)!!
        val (bottomLeft, topRight) = printed.getPixel(100, 900) to printed.getPixel(540, 100)
        assertEquals(listOf(true, true), listOf(Color.blue(bottomLeft) > 200 && Color.red(bottomLeft) < 60, Color.red(topRight) > 200 && Color.blue(topRight) < 60))
        assertEquals(Screen.PrintAnimation, currentScreen())
    }
}
