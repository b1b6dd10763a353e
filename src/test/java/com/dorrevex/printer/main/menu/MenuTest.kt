/*
 * Opens the burger menu from Photos and checks what each item starts: browser links, a chooser
 * with the store link, a feedback mail, the credits screen and the legal texts; Back closes the
 * menu. Items are found by their shown text among all views under the decor view, then tapped.
 * Intents started for a result are taken with startedForResult and answered with RESULT_CANCELED,
 * so the app sees the other app close.
 */
package com.dorrevex.printer.main.menu

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.dorrevex.printer.R
import com.dorrevex.printer.awaitScreen
import com.dorrevex.printer.currentScreen
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.runUntil
import com.dorrevex.printer.startAtHome
import com.dorrevex.printer.startedForResult
import com.dorrevex.printer.tap
import com.dorrevex.printer.views
import com.mikepenz.aboutlibraries.ui.LibsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The burger menu, opened from Photos. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuTest {

    /**
     * A new instance for each test gives each test its own activity at Home.
     */
    private val activity = startAtHome()

    private fun openMenu() {
        tap(activity.findViewById(R.id.toolbar_start_button)!!)
        assertEquals(Screen.Menu, awaitScreen(Screen.Menu))
    }

    /**
     * single throws if no shown TextView, or more than one, has exactly this text, so each label
     * must be unique on screen.
     */
    private fun shownText(text: String) = views(activity.window.decorView).single { it is TextView && it.isShown && it.text.toString() == text }

    private fun tapItem(text: Int) = tap(shownText(activity.getString(text)))

    /** The intent the app started for a result; the other app is closed again and Android hands that back. */
    private fun startedAndClosed(): Intent {
        val started = activity.startedForResult()
        // RESULT_CANCELED with no data, as when the user leaves the other app with Back.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        // Lets the app process the returned result before the caller goes on.
        runUntil(3)
        return started
    }

    @Test
    fun opensAndBackClosesIt() {
        openMenu()
        activity.onBackPressed()
        assertEquals(Screen.Photos, awaitScreen(Screen.Photos))
    }

    @Test
    fun buyPaperAndHelpOpenTheirLinksInTheBrowser() {
        openMenu()
        tapItem(R.string.menu_item_buy_paper)
        // Action and data are compared as one pair per item.
        assertEquals(Intent.ACTION_VIEW to "https://vendor.example/hiprint2x3-paper", startedAndClosed().let { it.action to it.dataString })
        tapItem(R.string.menu_item_help)
        assertEquals(Intent.ACTION_VIEW to "https://vendor.example/help-hiprint2x3", startedAndClosed().let { it.action to it.dataString })
    }

    @Test
    fun buyPaperWithNoBrowserKeepsTheMenuOpen() {
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves an intent. No browser is registered, so the tap must not take the app
        // off the menu.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        openMenu()
        tapItem(R.string.menu_item_buy_paper)
        runUntil(3)
        assertEquals(Screen.Menu, currentScreen())
    }

    @Test
    fun shareOffersTheStoreLinkInAChooser() {
        openMenu()
        tapItem(R.string.menu_item_share)
        val chooser = startedAndClosed()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.dorrevex.printer", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun feedbackWritesToTheSupportOfTheSimsCountryWithTheDeviceDetails() {
        // The SIM country decides which support address the mail goes to.
        shadowOf(activity.getSystemService(TelephonyManager::class.java)).setSimCountryIso("us")
        // A mail app is installed.
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Compose" } })
        openMenu()
        tapItem(R.string.menu_item_feedback)
        val mail = startedAndClosed()
        assertEquals(Intent.ACTION_SENDTO to "mailto:", mail.action to mail.dataString)
        // With SIM country us, the mail must have exactly one recipient, the address below.
        assertEquals(listOf("usa@printer-support.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body must contain the manufacturer and model, separated by a space.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("${Build.MANUFACTURER} ${Build.MODEL}"))
    }

    @Test
    fun creditsListTheLibraries() {
        openMenu()
        tapItem(R.string.menu_item_credits)
        // The credits are started with no result expected, so they are read from the activity's
        // started-activity queue.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity!!
        assertEquals(LibsActivity::class.java.name, started.component!!.className)
        // Robolectric only records the intent, so the credits activity is built and set up here
        // from that intent.
        val credits = Robolectric.buildActivity(LibsActivity::class.java, started).setup().get()
        // The app's libraries, in order of their names, each with its version and licence.
        val shown = { views(credits.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        runUntil { "AboutLibraries" in shown() }
        // dropWhile skips the texts before the library's name, and take(3) keeps its name, version
        // and licence in that order.
        assertEquals(listOf("AboutLibraries", "11.2.3", "Apache License 2.0"), shown().dropWhile { it != "AboutLibraries" }.take(3))
    }

    @Test
    fun legalTextsShowTheirTitleAndTextAndCloseToTheMenu() {
        openMenu()
        // mapOf keeps insertion order, so the legal screens are opened in this order. Each is
        // matched by its title and the start of its text.
        mapOf(
            R.string.menu_item_privacy_policy to "This app uses your photos only to print them",
            R.string.menu_item_terms_of_use to "Use this app to print your own photos",
            R.string.menu_item_imprint to "This app is published by its developer",
            R.string.menu_item_trademark to "All trademarks and brand names",
        ).forEach { (title, text) ->
            tapItem(title)
            assertEquals(Screen.LegalTexts, awaitScreen(Screen.LegalTexts))
            val shown = views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
            // On failure the message lists every shown text.
            assertTrue(shown.toString(), activity.getString(title) in shown && shown.any { it.startsWith(text) })
            // The close button is the one shown ImageView whose grandparent is a ScrollView.
            tap(views(activity.window.decorView).single { it is ImageView && it.isShown && it.parent.parent is ScrollView })
            assertEquals(Screen.Menu, awaitScreen(Screen.Menu))
        }
    }
}
