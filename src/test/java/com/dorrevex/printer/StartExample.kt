package com.dorrevex.printer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.airbnb.lottie.LottieAnimationView
import com.dorrevex.printer.logic.main.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start example: Android (here Robolectric) loads the app from its manifest and launches the launcher activity;
 * each screen reached is written to target/screens as a PNG. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    private val activity = launchApp()

    private fun shoot(name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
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
    }
}
