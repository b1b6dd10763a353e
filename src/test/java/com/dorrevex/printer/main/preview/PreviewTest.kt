/*
 * Tests Preview opened from the Photos grid: showing the tapped photo, the copies limits, pinch
 * zoom and its hint, warnings for too small and transparent photos, and cancelling the editor.
 * State is read from the main model's previewS streams. imageViews finds every
 * PolaroidTouchImageView, and pinch sends a two-finger spread to one of them.
 */
package com.dorrevex.printer.main.preview

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.copiesButtons
import com.dorrevex.printer.editInEditor
import com.dorrevex.printer.views
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.widgets.PolaroidTouchImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Preview from Photos, on two photos in the stand-in media store. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewTest {

    private val photos = mutableListOf<Uri>()
    private lateinit var store: com.dorrevex.printer.MediaStoreStandIn
    private val activity = startAtHome {
        store = this
        // a is 2400 x 1800; b has the default size. The grid shows the newest first, so position 0
        // is b.
        photos += addImage("Camera", "a", 2400, 1800)
        photos += addImage("Camera", "b")
    }
    private val preview = DI.provideMainModel().state.homeS.previewS

    private fun open(position: Int) {
        activity.findViewById<RecyclerView>(R.id.photos_recycler_view)!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
    }

    /**
     * The image at the pager's current position; both streams must have a value.
     */
    private fun current() = preview.previewImagesS.value!![preview.positionS.value!!]

    private fun imageViews(v: View = activity.window.decorView): List<PolaroidTouchImageView> =
        (v as? PolaroidTouchImageView)?.let { listOf(it) } ?: (v as? ViewGroup)?.children?.flatMap { imageViews(it) }?.toList().orEmpty()

    /** Two fingers spread apart over the shown image. */
    private fun pinch(view: PolaroidTouchImageView) {
        // Both fingers sit on a horizontal line through the view's centre.
        val (cx, cy, t) = Triple(view.width / 2f, view.height / 2f, SystemClock.uptimeMillis())
        // A two-pointer event with ids 0 and 1, each finger d px either side of the centre.
        fun event(action: Int, d: Float, dt: Long) = MotionEvent.obtain(t, t + dt, action, 2,
            arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 }),
            arrayOf(MotionEvent.PointerCoords().apply { x = cx - d; y = cy }, MotionEvent.PointerCoords().apply { x = cx + d; y = cy }),
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // The action carries pointer index 1 in its index bits, so the second finger goes down
        // with both fingers 20 px from the centre.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20f, 0))
        (1..5).forEach { view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 20f + it * 20f, it * 20L)) }
        runUntil(20)
    }

    @Test
    fun opensOnTheTappedPhotoWithHintCopiesPinchAndBack() {
        open(0)
        // Position 0 is the newest photo, b, which is photos[1].
        assertEquals("${photos[1]}", current().contentPath)
        // The image loads into its print rect, the view reports its framing and the pinch hint shows
        runUntil { current().loaded }
        assertTrue(current().loaded)
        assertTrue(preview.pinchHintShowS.value!!)
        val before = current().zoomData!!

        val (minus, plus) = activity.copiesButtons()
        // Six taps up from 1 end at 5, so the count stops at 5. Six taps down then stop at 1.
        repeat(6) { plus.performClick(); runUntil(3) }
        assertEquals(5, preview.selectedCopiesS.value)
        repeat(6) { minus.performClick(); runUntil(3) }
        assertEquals(1, preview.selectedCopiesS.value)

        // The target is chosen by matching its zoomData to the current image's, compared as
        // strings, because other pages' views can also be present.
        pinch(imageViews().single { it.isShown && it.drawable != null && "${it.zoomData}" == "$before" })
        runUntil { current().zoomData!!.zoom > before.zoom }
        assertTrue(current().zoomData!!.zoom > before.zoom)
        // Zooming in narrows the framing rect.
        assertTrue(current().zoomData!!.rect.width < before.rect.width)
        assertFalse(preview.pinchHintShowS.value!!)

        activity.onBackPressed()
        assertEquals(Screen.Photos, awaitScreen(Screen.Photos))
    }

    @Test
    fun warnsOfTooSmallAndTransparentPhotos() {
        // After the additions the grid is clear, tiny, b, a, so position 1 is tiny.
        store.addImage("Camera", "tiny", 200, 150)
        store.addImage("Camera", "clear", transparent = true)
        runUntil { activity.findViewById<RecyclerView>(R.id.photos_recycler_view)!!.adapter!!.itemCount == 4 }
        // A photo with fewer pixels than the print needs even at the widest framing.
        open(1)
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.preview_too_small_for_crop), ShadowToast.getTextOfLatestToast())

        // The user swipes to the newer photo, a PNG with clear parts.
        views(activity.window.decorView).filterIsInstance<ViewPager2>().single { it.isShown }.currentItem = 0
        // The wait ends once the latest toast is no longer the too-small message.
        runUntil { ShadowToast.getTextOfLatestToast() != activity.getString(R.string.preview_too_small_for_crop) }
        assertEquals(activity.getString(R.string.preview_transparent_image), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun cancellingTheEditorLeavesThePhotoAsItWas() {
        open(0)
        runUntil { current().loaded }
        activity.editInEditor(save = false)
        // Both values are checked in one pair: there is no edited image, and the content path is
        // still photos[1].
        assertEquals(null to "${photos[1]}", current().editedImage to current().contentPath)
        // Preview goes on taking the user's actions.
        activity.onBackPressed()
        assertEquals(Screen.Photos, awaitScreen(Screen.Photos))
    }
}
