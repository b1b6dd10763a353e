/*
 * Holds font families built from bundled font resources, one Font per weight, so text styles pick
 * faces by FontWeight.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object PolaroidFonts {
    val roboto = FontFamily(
        Font(R.font.roboto_light, weight = FontWeight.Light),
        Font(R.font.roboto_regular, weight = FontWeight.Normal),
        Font(R.font.roboto_medium, weight = FontWeight.Medium),
        Font(R.font.roboto_semibold, weight = FontWeight.SemiBold),
        Font(R.font.roboto_bold, weight = FontWeight.Bold),
    )

    /**
     * Only one face is registered here, so Compose resolves every weight requested from this
     * family to that one file.
     */
    val commitMono = FontFamily(
        Font(R.font.commit_mono_regular, weight = FontWeight.Bold)
    )
}
