package com.dorrevex.photo.designsystem

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.dorrevex.printer.designsystem.PolaroidFonts

/**
 * Font families of the Spectrum text styles: primary for all text, secondary for button labels and
 * redacted for placeholders.
 */
object SpectrumFonts {
    val primary: FontFamily = PolaroidFonts.roboto
    val secondary: FontFamily = PolaroidFonts.commitMono
    val redacted: FontFamily = FontFamily(Font(R.font.redacted))
}
