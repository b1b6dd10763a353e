package com.dorrevex.printer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import com.dorrevex.printer.MediaStoreStandIn.Companion.writeJpeg
import com.dorrevex.printer.logic.main.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start example: Android (here Robolectric) loads the app from its manifest and launches the launcher activity;
 * each screen reached is written to target/screens as a PNG. At the Permissions screen it plays the device's part (the
 * user grants, the media store holds photos, a print was made) and goes on to the Photos, Albums and My Prints tabs,
 * then opens a photo in Preview and prints it on the stand-in printer (the print animation).
 * Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class StartExample {

    // The device's part before the start: Bluetooth is on and the stand-in printer is paired.
    private val activity = run { pairPrinter(); launchApp() }

    /** Draws the window as the device's screen would show it now. */
    private fun frame(): Bitmap = activity.window.decorView.let { root ->
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    private fun shoot(name: String) {
        val bitmap = frame()
        val file = File("target/screens/$name.png").absoluteFile.apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${currentScreen()}: $file")
    }

    private fun View.descendants(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.descendants() } ?: emptySequence())

    private fun run(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    @Test
    fun start() {
        awaitScreen(Screen.Splash)
        // The splash animation loads on a background thread; the shot is taken halfway through it.
        val splash = activity.window.decorView.descendants().filterIsInstance<LottieAnimationView>().first()
        var shot = false
        splash.addAnimatorUpdateListener { if (!shot && it.animatedFraction >= 0.5f) shoot("1-splash").also { shot = true } }
        check(awaitScreen(Screen.Permissions) == Screen.Permissions)
        run(300)
        shoot("2-permissions")

        // The device's part: the user grants the permissions, the media store holds a few photos in two folders, and
        // one print was made before; then the user taps Continue.
        grantPermissions()
        MediaStoreStandIn.install().apply {
            listOf("Camera" to "beach", "Camera" to "forest", "Screenshots" to "map", "Camera" to "city").forEach { (folder, name) -> addImage(folder, name) }
        }
        File(activity.filesDir, "Prints/first-print.jpg").writeJpeg(640, 1024) // the printer's size
        activity.findViewById<View>(R.id.permissions_proceed_button)!!.performClick()
        check(awaitScreen(Screen.Photos) == Screen.Photos)
        settle()
        shoot("3-photos")
        listOf(Triple(R.string.albums_title, Screen.Albums, "4-albums"), Triple(R.string.my_prints_title, Screen.MyPrints, "5-my-prints"))
            .forEach { (tab, screen, name) ->
                activity.tapTab(tab)
                check(awaitScreen(screen) == screen)
                settle()
                shoot(name)
            }

        activity.tapTab(R.string.home_title)
        check(awaitScreen(Screen.Photos) == Screen.Photos)
        activity.openFirstPhotoReadyToPrint()
        settle()
        shoot("6-preview")
        activity.tapPrint()
        runUntil(300) { currentScreen() == Screen.PrintAnimation }
        settle()
        shoot("7-print-animation")
    }

    /** Lets the images load (on the image loader's threads) and fade in: their fade starts at the next frame drawn. */
    private fun settle() {
        repeat(20) { run(100); Thread.sleep(50) }
        frame()
        run(500)
    }
}
