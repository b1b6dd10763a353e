/*
 * Builds a support email prefilled with device, app and printer details. It can also check whether
 * any mail app can handle such an email, and can show a dialog that lets the user copy the address
 * instead. The values come from lambdas that are evaluated on each call, so send reports the state
 * at the moment it runs. When DI provides no activity, send starts nothing, checkAvailability
 * returns false and no dialog appears.
 */
package com.dorrevex.printer.main.settings

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.printer.ConnectionType
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.dorrevex.printer.logic.main.settings.FeedbackProvider
import com.dorrevex.printer.main.core.DI

internal class FeedbackProviderImpl(
    private val getLastConnectedFirmware: () -> Firmware?,
    private val getP2PServiceSdkVersion: () -> Int,
    private val getSupportEmail: () -> String,
    private val getModelType: () -> PrinterType,
    private val getPrinterConnectionType: () -> ConnectionType?,
) : FeedbackProvider {

    /**
     * Computed once per instance as manufacturer and model joined by a single space.
     */
    private val deviceModel = listOf(Build.MANUFACTURER, Build.MODEL).joinToString(" ")

    private val androidVersion: String = Build.VERSION.RELEASE

    private val appVersion = "1.3.21.100001401"

    private fun getActivity(): Activity? = DI.provideActivity()

    override suspend fun send() {
        val firmware = getLastConnectedFirmware()?.toString() ?: "n/a"
        val p2pServiceSdkVersion = getP2PServiceSdkVersion().toString()
        // Wrapped in parentheses when known. It is an empty string when the lambda returns null.
        val printerConnection = getPrinterConnectionType()
            ?.let { "($it)" }
            .orEmpty()

        // The seven values fill the feedback_body format arguments in this order. The body is null
        // when there is no activity. Otherwise three newlines are put before it, leaving blank
        // lines above the details.
        val emailBody = getActivity()?.getString(
            R.string.feedback_body,
            deviceModel,
            androidVersion,
            appVersion,
            firmware,
            p2pServiceSdkVersion,
            getModelType().displayName,
            printerConnection
        )?.prependedByEmptyLines()

        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // goes in EXTRA_EMAIL as a one-element array.
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(getSupportEmail())
        )
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            getActivity()?.getString(R.string.feedback_title)
        )
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)

        // getActivity is called again here, so each step reads the DI activity separately.
        getActivity()?.startActivity(Intent.createChooser(emailIntent, null))
    }

    override suspend fun checkAvailability(): Boolean {
        // Uses the same action and data as send. An empty result list or a missing activity gives
        // false.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)

        val listOfMatchingActivities =
            getActivity()?.packageManager?.queryIntentActivities(intent, 0)
        return listOfMatchingActivities.orEmpty().isNotEmpty()
    }

    /**
     * The negative button copies the support address to the clipboard, using it as both label and
     * text. The positive button only closes the dialog.
     */
    override fun showAlternateDialog() {
        getActivity()?.let { activity ->
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.info_contact_us, getSupportEmail()))
                .setPositiveButton(R.string.dialog_promotion_ok) { _, _ -> }
                .setNegativeButton(R.string.info_contact_us_button) { _, _ ->
                    val clipboard = ClipData.newPlainText(getSupportEmail(), getSupportEmail())
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(clipboard)
                }
                .show()
        }
    }
}
