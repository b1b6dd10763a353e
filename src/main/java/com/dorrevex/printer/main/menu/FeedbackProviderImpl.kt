/*
 * Opens a mail compose screen addressed to the support email. The body is filled with diagnostics:
 * device model, Android version, app version, last connected firmware and P2P service SDK version.
 * Like the app sharing class, it keeps the current MainActivity through lifecycle callbacks. The
 * suppliers are called on every send, so the values reflect the state at that moment.
 * checkAvailability needs a held activity to check whether any real mail app handles mailto.
 */
package com.dorrevex.printer.main.menu

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.menu.FeedbackProvider
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

class FeedbackProviderImpl(
    private val getLastConnectedFirmware: () -> Firmware?,
    private val getP2PServiceSdkVersion: () -> Int,
    private val getSupportEmail: () -> String
) : FeedbackProvider,
    EmptyActivityLifecycleCallbacks {

    /**
     * Manufacturer "A" and model "B" give "A B".
     */
    private val deviceModel = listOf(
        Build.MANUFACTURER,
        Build.MODEL
    ).joinToString(" ")

    private val androidVersion = Build.VERSION.RELEASE

    private val appVersion = "1.0.52"

    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity == this.activity) {
            this.activity = null
        }
        super.onActivityDestroyed(activity)
    }

    override suspend fun send() {
        // A null firmware is reported as "n/a".
        val firmware = getLastConnectedFirmware()?.toString() ?: "n/a"
        val p2pServiceSdkVersion = getP2PServiceSdkVersion().toString()
        // The arguments must stay in the order of the placeholders in feedback_body.
        val message = activity?.getString(
            R.string.feedback_body,
            deviceModel, androidVersion, appVersion, firmware, p2pServiceSdkVersion
        )?.prependedByEmptyLines()
        // Without a held activity, nothing is launched and send returns at once.
        activity?.let {
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with mailto data limits the handlers to email apps.
            intent.data = Uri.parse("mailto:")

            intent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getSupportEmail())
            )
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                activity?.getString(R.string.feedback_title)
            )
            intent.putExtra(Intent.EXTRA_TEXT, message)
            it.startActivityAwaitResult(intent)
        }
    }

    override suspend fun checkAvailability(): Boolean {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.Builder().scheme("mailto").build()
        // requireNotNull throws IllegalArgumentException when no MainActivity is held, so call
        // this only while one exists.
        val chooserActivity = intent.resolveActivity(requireNotNull(activity).packageManager)
        // The system fallback resolver does not count as a usable mail app
        return chooserActivity != null && chooserActivity != ComponentName.unflattenFromString("com.android.fallback/.Fallback")
    }
}

/**
 * The three leading newlines leave blank space where the user types above the diagnostics.
 */
private fun String.prependedByEmptyLines() = "\n\n\n$this"
