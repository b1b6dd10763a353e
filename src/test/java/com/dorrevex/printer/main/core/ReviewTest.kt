/*
 * Checks that the print that brings the printed-photo count to ten makes the app start the in-app
 * review flow on the activity that printed. The library's FakeReviewManager is wrapped in a
 * delegating ReviewManager that records every activity passed to launchReviewFlow. That wrapper is
 * installed through DI.provideReviewRequester, nine prints are counted in the stats repository,
 * and one more print is then made through the UI.
 */
package com.dorrevex.printer.main.core

import android.app.Activity
import com.dorrevex.printer.PairedPrinterShadow
import com.dorrevex.printer.PrinterSocketShadow
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.closePrintSuccessDialog
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.openPreviewWithPrinter
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.tapPrint
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The in-app review after the tenth print, on the stand-in printer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PairedPrinterShadow::class, PrinterSocketShadow::class])
class ReviewTest {

    @Test
    fun theTenthPrintAsksForAReview() {
        // The device's Play Store, played by the review library's own fake; it notes each review flow it shows.
        val shown = mutableListOf<Activity>()
        val playStore = FakeReviewManager(RuntimeEnvironment.getApplication())
        // Kotlin class delegation forwards every ReviewManager call to the fake. Only
        // launchReviewFlow is overridden, and it still calls the fake before recording the
        // activity.
        val reviews = object : ReviewManager by playStore {
            override fun launchReviewFlow(activity: Activity, info: ReviewInfo): Task<Void> =
                playStore.launchReviewFlow(activity, info).also { shown += activity }
        }
        // The lambda calls DI.provideActivity() each time it runs, so the requester gets the
        // current activity rather than one fixed here.
        DI.provideReviewRequester = { ReviewRequesterImpl(reviews) { DI.provideActivity() } }
        val activity = openPreviewWithPrinter()
        // Nine counted prints plus the one made by the tap below make ten, the count the last
        // assertion expects.
        repeat(9) { DI.provideStatsRepository().onPhotoPrinted() }

        activity.tapPrint()
        // The success dialog has to be showing before closePrintSuccessDialog can close it.
        runUntil(300) { ShadowDialog.getLatestDialog()?.isShowing == true }
        closePrintSuccessDialog()
        assertEquals(Screen.Preview, awaitScreen(Screen.Preview))
        runUntil { shown.isNotEmpty() }
        // single() fails if the flow was launched more than once, so this also checks that the
        // review is asked for exactly once, on the activity that printed.
        assertEquals(listOf(10, activity), listOf(DI.provideStatsRepository().printedPhotosCount, shown.single()))
    }
}
