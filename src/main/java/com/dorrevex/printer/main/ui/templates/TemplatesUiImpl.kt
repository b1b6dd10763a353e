/*
 * Holds the templates screen state in Compose mutable states and draws it in a ComposeView.
 * Anything that assigns a new value to one of these states makes the screen recompose. User events
 * flow back the other way: each screen callback pushes a TemplatesAction onto actionRelay for
 * whoever subscribes.
 */
package com.dorrevex.printer.main.ui.templates

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.network.TemplatesCategory
import com.dorrevex.printer.logic.main.templates.TemplatesAction

internal class TemplatesUiImpl(
    override val ctx: Context,
) : TemplatesUi {

    /**
     * A PublishRelay passes actions only to subscribers present when accept is called, so actions
     * sent before anyone subscribes are lost.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()
    override var isLoading = mutableStateOf(false)
    override var categories = mutableStateOf(emptyList<TemplatesCategory>())
    /**
     * Null means no category is selected.
     */
    override var selectedCategoryId = mutableStateOf<String?>(null)
    override var printerType = mutableStateOf(PrinterType.TWO_INCH)
    override val fetchFailed = mutableStateOf(false)
    override val showNotificationsBanner = mutableStateOf(false)

    override val root: View = ComposeView(ctx).apply {
        setContent {
            // Each state is read through .value inside setContent, so the composition tracks it
            // and redraws when it changes.
            TemplatesScreen(
                categories = categories.value,
                selectedCategoryId = selectedCategoryId.value,
                showNotificationsBanner = showNotificationsBanner.value,
                printerType = printerType.value,
                isLoading = isLoading.value,
                fetchFailed = fetchFailed.value,
                onTemplateClick = { actionRelay.accept(TemplatesAction.SelectTemplate(it)) },
                onNotificationsBannerClick = { actionRelay.accept(TemplatesAction.TurnOnNotifications) },
                onNotificationsBannerDismiss = { actionRelay.accept(TemplatesAction.DismissNotificationsBanner) },
                onRetryClick = { actionRelay.accept(TemplatesAction.Retry) },
                onBlankTemplateClick = { actionRelay.accept(TemplatesAction.SelectBlankTemplate) },
                onScreenResumed = { actionRelay.accept(TemplatesAction.ScreenResumed) },
            )
        }
    }
}
