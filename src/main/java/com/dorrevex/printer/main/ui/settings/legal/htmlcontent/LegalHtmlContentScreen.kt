/*
 * Draws a full-screen legal page in one of three exclusive states: a centred spinner, an error
 * with retry, or the HTML text. The checks run in order, so loading wins over error.
 */
package com.dorrevex.printer.main.ui.settings.legal.htmlcontent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.main.ui.common.FetchDataError
import com.dorrevex.printer.main.ui.common.HtmlContent

@Composable
fun LegalHtmlContentScreen(
    content: String,
    isLoading: Boolean,
    isError: Boolean,
    onRetryClick: () -> Unit,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxSize()
            .background(color = SpectrumTheme.colors.backgroundBgDefault)
    ) {
        // For example, isLoading=true with isError=true shows only the spinner, while both false
        // with empty content still renders HtmlContent with an empty string.
        if (isLoading) {
            CircularProgressIndicator(
                color = SpectrumTheme.colors.iconDefault,
                modifier = Modifier
                    .align(Alignment.Center)
            )
        } else if (isError) {
            // The retry callback is passed straight through, and nothing here changes on retry
            // until the caller updates isLoading or isError.
            FetchDataError(onRetryClick)
        } else {
            HtmlContent(
                htmlText = content,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
