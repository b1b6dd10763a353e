package com.dorrevex.printer

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.OutputStream
import java.util.concurrent.TimeUnit

/**
 * The host's part of a start: Android launches the launcher activity and its window manager shows
 * the window (Robolectric leaves the window hidden, which would keep animations from playing).
 */
fun launchController(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
        it.get().window.decorView.viewRootImpl.dispatchAppVisibility(true)
    }

fun launchApp(): MainActivity = launchController().get()

fun currentScreen(): Screen? = DI.provideMainModel().state.commonS.screenS.value

/**
 * Lets the main looper run, with real time for the app's background threads, until the activity
 * shows the screen (or about fifteen seconds have passed); returns the screen then shown.
 */
fun awaitScreen(screen: Screen): Screen? {
    runUntil {
        val shown = DI.provideActivity()?.supportFragmentManager?.findFragmentByTag(screen.name)?.isResumed == true
        shown && currentScreen() == screen
    }
    return currentScreen()
}

/** Lets the main looper run, with real time for background threads, until [done] (or [tries] rounds of 150 ms). */
fun runUntil(tries: Int = 100, done: () -> Boolean = { false }) = repeat(tries) {
    if (done()) return
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    Thread.sleep(50)
}

/** The image shown by Preview. */
fun previewedImage() = DI.provideMainModel().state.homeS.previewS.previewImagesS.value!!.singleOrNull()?.contentPath

/** A small JPEG, as a camera or another app would write it. */
fun writeJpeg(out: OutputStream) = out.use {
    Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
}

/** The user grants the permissions the app asks for at the start (storage and location). */
fun grantPermissions() =
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION)

/**
 * The device's part before a start at Home: the user has granted the permissions the app asks for, and the media
 * store (the stand-in) holds the photos [fill] puts there. Launches the app and waits for the Photos tab.
 */
fun startAtHome(fill: MediaStoreStandIn.() -> Unit = {}): MainActivity {
    grantPermissions()
    MediaStoreStandIn.install().fill()
    return launchApp().also { check(awaitScreen(Screen.Photos) == Screen.Photos) { "at ${currentScreen()}" } }
}

/** The user taps the first (newest) photo of the Photos grid. */
fun MainActivity.tapFirstPhoto() =
    findViewById<RecyclerView>(R.id.photos_recycler_view)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

/** The user taps a tab of the bottom navigation: the clickable view with the tab's title. */
fun MainActivity.tapTab(title: Int) = ArrayList<View>()
    .also { window.decorView.findViewsWithText(it, getString(title), View.FIND_VIEWS_WITH_TEXT) }
    .single { it.isClickable }.performClick()

/** [v] and every view below it. */
fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { views(it) }?.toList().orEmpty())

/** Preview's copies control: the counter's button neighbours, minus first and plus last. */
fun MainActivity.copiesButtons(): Pair<View, View> {
    val copies = DI.provideMainModel().state.homeS.previewS.selectedCopiesS.value
    val counter = views(window.decorView).single { it is TextView && it.isShown && it.text.toString() == "%02d".format(copies) }
    val buttons = (counter.parent as ViewGroup).children.filter { it is ImageButton }.toList()
    return buttons.first() to buttons.last()
}

/** The button shown with the text [text] (a string resource), if one is shown. */
fun MainActivity.shownButton(text: Int) =
    views(window.decorView).singleOrNull { it is Button && it.isShown && it.text == getString(text) }

/** The intent of the next activity the app starts for a result, once it has started it. */
fun MainActivity.startedForResult(): Intent {
    runUntil { shadowOf(this).peekNextStartedActivityForResult() != null }
    return shadowOf(this).nextStartedActivityForResult.intent
}

/**
 * The user taps Edit on Preview; Android starts the editor the app asked for, the user taps its Save (or Back when
 * [save] is false), and Android hands the editor's result back to the app.
 */
fun MainActivity.editInEditor(save: Boolean) {
    tap(findViewById(R.id.toolbar_middle_end_button)!!)
    val started = startedForResult()
    val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, started).setup()
    if (save) editor.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick() else editor.get().onBackPressed()
    runUntil { editor.get().isFinishing }
    shadowOf(this).receiveResult(started, shadowOf(editor.get()).resultCode, shadowOf(editor.get()).resultIntent)
    editor.pause().stop().destroy()
    runUntil(3)
}

/** The activity of this app that Android starts for [intent]. */
fun handlerOf(intent: Intent): ActivityInfo = RuntimeEnvironment.getApplication().let { app ->
    app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), PackageManager.GET_META_DATA).single().activityInfo
}
