/*
 * Opens the system chooser to share the store link as an email-style message from the current
 * MainActivity.
 */
package com.dorrevex.printer.main.settings

import android.content.Intent
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.settings.AppSharing
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

internal class AppSharingImpl : AppSharing {
    override suspend fun share() {
        // If the provided activity is not a MainActivity this is null, and share builds the intent
        // but starts nothing.
        val activity = DI.provideActivity() as? MainActivity

        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_SUBJECT, activity?.getString(R.string.share_app_title))
            putExtra(Intent.EXTRA_TEXT, GOOGLE_PLAY_STORE_LINK)
        }

        activity?.let {
            try {
                activity.startActivity(Intent.createChooser(emailIntent, "Choose sharing option"))
            } catch (e: IllegalStateException) {
                println("Could not share Application Link")
                e.printStackTrace()
            }
        }
    }
}
