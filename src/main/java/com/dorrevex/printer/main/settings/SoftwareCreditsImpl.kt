/*
 * Opens the AboutLibraries screen, which lists the bundled libraries with their versions and
 * licences and shows the about header and icon. The screen is titled with the software_credits
 * string. Nothing opens when the provided activity is missing or is not a MainActivity.
 */
package com.dorrevex.printer.main.settings

import com.mikepenz.aboutlibraries.LibsBuilder
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.settings.SoftwareCredits
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.MainActivity

internal class SoftwareCreditsImpl : SoftwareCredits {
    override suspend fun showLicences() {
        (DI.provideActivity() as? MainActivity)?.let { activity ->
            LibsBuilder()
                .withAboutVersionShown(true)
                .withAboutIconShown(true)
                .withActivityTitle(
                    activity.getString(R.string.software_credits)
                )
                .withLicenseShown(true)
                .withVersionShown(true)
                .withEdgeToEdge(true)
                .start(activity)
        }
    }
}
