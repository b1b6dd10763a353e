/*
 * Exercises Home's three tabs on a media store seeded with four photos. It covers the Photos grid
 * order and reload, albums with counts and details, My Prints with opening and swipe-to-delete,
 * and toolbar button visibility with Back. Assertions compare the main model's state streams with
 * what the RecyclerViews show. Taps are followed by awaitScreen or run before anything is
 * asserted.
 */
package com.dorrevex.printer.main.home

import android.content.DialogInterface
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.dorrevex.printer.MediaStoreStandIn
import com.dorrevex.printer.MediaStoreStandIn.Companion.writeJpeg
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.tabs.Tab
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** Home from the start, on four photos in the stand-in media store: two in Camera, one in Screenshots, one with no folder. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {

    /**
     * Assigned inside startAtHome's block as its receiver, so a test can add photos to the same
     * store later.
     */
    private lateinit var store: MediaStoreStandIn
    /**
     * Filled in insertion order a, b, c, d. The grid shows the newest first, so photos.reversed()
     * is the order it is expected to show.
     */
    private val photos = mutableListOf<Uri>()
    private val activity = startAtHome {
        store = this
        photos += addImage("Camera", "a")
        photos += addImage("Screenshots", "b")
        photos += addImage("Camera", "c")
        photos += addImage(null, "d")
    }
    /**
     * Kotlin runs property initializers in order, so this is read after the activity has been
     * started.
     */
    private val state = DI.provideMainModel().state

    /** Lets the app run (main looper and its background threads) for [ms]. */
    private fun run(ms: Long = 500) = repeat((ms / 50).toInt()) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        // The real sleep between looper steps gives background threads time to deliver work to the
        // main looper.
        Thread.sleep(25)
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)!!

    /**
     * findViewHolderForAdapterPosition returns null for a position that isn't laid out, and !!
     * then throws, so the item must be on screen.
     */
    private fun item(list: Int, position: Int) = view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    private fun texts(v: View): List<String> =
        (v as? TextView)?.let { listOf("${it.text}") } ?: (v as? ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    private fun tab(title: Int, screen: Screen) {
        activity.tapTab(title)
        assertEquals(screen, awaitScreen(screen))
    }

    /**
     * The content path of the image at the pager's current position.
     */
    private fun previewed() = state.homeS.previewS.run { previewImagesS.value!![positionS.value!!].contentPath }

    private fun back(screen: Screen) {
        activity.onBackPressed()
        assertEquals(screen, awaitScreen(screen))
    }

    @Test
    fun photosShowTheStoreNewestFirstReloadAndOpenPreview() {
        val shown = { state.homeS.photosS.photosImageS.value!!.map { it.contentPath } }
        // Stored a, b, c, d are expected to show as d, c, b, a.
        assertEquals(photos.reversed().map { "$it" }, shown())
        assertEquals(4, view<RecyclerView>(R.id.photos_recycler_view).adapter!!.itemCount)

        // The newest photo is added while the grid is showing. After run() the grid must have
        // reloaded with it at the top.
        val e = store.addImage("Camera", "e")
        run()
        assertEquals("$e", shown().first())
        assertEquals(5, view<RecyclerView>(R.id.photos_recycler_view).adapter!!.itemCount)

        // After the reload the grid is e, d, c, b, a, so position 2 is c, which is photos[2].
        item(R.id.photos_recycler_view, 2).performClick()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals("${photos[2]}", previewed())
    }

    @Test
    fun albumsListFoldersWithCountsAndOpenTheirPhotos() {
        tab(R.string.albums_title, Screen.Albums)
        val unknown = activity.getString(R.string.unknown_folder)
        // A photo with no folder is counted under the unknown_folder string. The expected order
        // puts it first, then Camera with 2 and Screenshots with 1.
        assertEquals(listOf(unknown to 1, "Camera" to 2, "Screenshots" to 1), state.homeS.albumsS.albumS.value!!.map { it.albumName to it.size })
        assertEquals(listOf("Camera", "2"), texts(item(R.id.photos_recycler_view, 1)))

        item(R.id.photos_recycler_view, 1).performClick()
        assertEquals(Screen.AlbumDetails, awaitScreen(Screen.AlbumDetails))
        // Camera's photos newest first: c (photos[2]), then a (photos[0]).
        assertEquals(listOf(photos[2], photos[0]).map { "$it" }, state.homeS.albumsS.albumDetailS.albumImageS.value!!.map { it.contentPath })
        assertEquals(2, view<RecyclerView>(R.id.photos_recycler_view).adapter!!.itemCount)

        // Position 1 in the album is a, so Preview must show photos[0].
        item(R.id.photos_recycler_view, 1).performClick()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals("${photos[0]}", previewed())
    }

    /** The user's swipe to the left over a list item, as touch events. */
    private fun swipeLeft(item: View) {
        val list = item.parent as RecyclerView
        // The touch starts at mid-height, 20 px inside the right edge. t is the down time shared
        // by every event.
        val (y, x, t) = Triple(item.top + item.height / 2f, item.right - 20f, SystemClock.uptimeMillis())
        // Subtracting dx moves the finger left. Each event has eventTime t + dt with the same
        // downTime t.
        fun touch(action: Int, dx: Float, dt: Long) = list.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x - dx, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0f, 0)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, it * item.width / 10f, it * 20L) }
        touch(MotionEvent.ACTION_UP, item.width.toFloat(), 220)
        // 1000 ms of looper steps lets the swipe finish before the confirmation dialog is read.
        run(1000)
    }

    private fun answerDialog(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        run()
    }

    @Test
    fun myPrintsListOpenAndDeleteAfterConfirmation() {
        // The file is written at 640 x 1024 before the tab opens; the next assertion expects My
        // Prints to list it by its file Uri.
        val print = File(activity.filesDir, "Prints/print.jpg").apply { writeJpeg(640, 1024) }
        tab(R.string.my_prints_title, Screen.MyPrints)
        assertEquals(listOf("${Uri.fromFile(print)}"), state.homeS.myPrintsS.printsS.value!!.map { it.contentPath })
        assertTrue(view<TextView>(R.id.my_prints_item_date_text_view).text.isNotEmpty())
        // The swipe hint nudges the first print once.
        run(3000)
        assertTrue(DI.provideOnboardingRepository().wasSwipeToDeleteRevealed)

        item(R.id.my_prints_recycler_view, 0).performClick()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        assertEquals("${Uri.fromFile(print)}", previewed())
        back(Screen.MyPrints)

        swipeLeft(item(R.id.my_prints_recycler_view, 0))
        // Negative is the refusal: the file stays and the list keeps its one entry.
        answerDialog(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(print.exists())
        assertEquals(1, state.homeS.myPrintsS.printsS.value!!.size)

        swipeLeft(item(R.id.my_prints_recycler_view, 0))
        // Positive confirms: the file is removed and the adapter ends with no items.
        answerDialog(DialogInterface.BUTTON_POSITIVE)
        assertFalse(print.exists())
        assertEquals(0, view<RecyclerView>(R.id.my_prints_recycler_view).adapter!!.itemCount)
    }

    @Test
    fun tabsToolbarAndBack() {
        // Menu, printer status and camera (the toolbar's layout holds no AR button).
        val buttons = listOf(R.id.toolbar_start_button, R.id.toolbar_middle_button, R.id.toolbar_middle_end_button)
        // One Boolean per toolbar button, in the order of buttons.
        val shown = { buttons.map { view<View>(it).visibility == View.VISIBLE } }
        listOf(
            Triple(R.string.albums_title, Screen.Albums, Tab.ALBUMS),
            Triple(R.string.my_prints_title, Screen.MyPrints, Tab.PRINTS),
            Triple(R.string.home_title, Screen.Photos, Tab.PHOTOS),
        ).forEach { (title, screen, tab) ->
            tab(title, screen)
            // Each tab title must also set the model's selected Tab.
            assertEquals(tab, state.tabS.value)
            assertEquals(listOf(true, true, true), shown())
        }

        // The menu button opens the menu; Back closes it.
        view<View>(R.id.toolbar_start_button).performClick()
        assertEquals(Screen.Menu, awaitScreen(Screen.Menu))
        back(Screen.Photos)

        // The printer status icon opens the status dialog; Back dismisses it.
        view<View>(R.id.toolbar_middle_button).performClick()
        run()
        // The dialog's visibility is read from the model's isVisibleS, not from a view.
        assertEquals(true, state.printerStatusS.isVisibleS.value)
        activity.onBackPressed()
        run()
        assertEquals(false, state.printerStatusS.isVisibleS.value)

        // An album's photos: back button and title, no printer status, no camera; Back returns to Albums.
        tab(R.string.albums_title, Screen.Albums)
        item(R.id.photos_recycler_view, 1).performClick()
        assertEquals(Screen.AlbumDetails, awaitScreen(Screen.AlbumDetails))
        run()
        // Only toolbar_start_button shows in album details.
        assertEquals(listOf(true, false, false), shown())
        back(Screen.Albums)

        // Back on a tab leaves the app.
        activity.onBackPressed()
        run()
        assertTrue(activity.isFinishing)
    }
}
