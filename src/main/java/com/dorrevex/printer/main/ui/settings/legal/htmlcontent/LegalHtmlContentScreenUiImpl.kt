/*
 * Holds the Compose state that the binder writes into and renders LegalHtmlContentScreen from it
 * inside a ComposeView. Reading each state's value inside setContent is what redraws the view when
 * the binder changes it, and retry taps go out as SelectRetry on actionRelay.
 */
package com.dorrevex.printer.main.ui.settings.legal.htmlcontent

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentAction

class LegalHtmlContentScreenUiImpl(override val ctx: Context) : LegalHtmlContentUi {

    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    /**
     * Starts as empty text with loading and error both false, so until the first state arrives the
     * screen shows HtmlContent with an empty string.
     */
    override val content: MutableState<String> = mutableStateOf("")

    override val isLoading: MutableState<Boolean> = mutableStateOf(false)

    override val isError: MutableState<Boolean> = mutableStateOf(false)

    override val root: View = ComposeView(ctx).apply {
        setContent {
            LegalHtmlContentScreen(
                content = content.value,
                isLoading = isLoading.value,
                isError = isError.value,
                onRetryClick = { actionRelay.accept(LegalHtmlContentAction.SelectRetry) },
            )
        }
    }
}
