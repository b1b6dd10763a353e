/*
 * Builds a Compose home screen view whose displayed values come from a set of MutableState
 * holders, and turns the user's taps into HomeAction objects pushed onto a PublishRelay. A caller
 * writes new values into the state holders, and because HomeScreen reads each .value inside
 * setContent, Compose recomposes whenever one changes. In the other direction, each callback
 * passed to HomeScreen emits exactly one action on actionRelay for whatever has subscribed to it.
 */
package com.dorrevex.printer.main.ui.home

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.home.HomeAction
import com.dorrevex.printer.logic.main.network.TemplatesCarousel

class HomeUiImpl(override val ctx: Context) : HomeUi {

    /**
     * A PublishRelay only delivers to subscribers present when an action is emitted, so any taps
     * before a subscription are dropped. Unlike a Subject, it cannot be ended by an error or
     * completion.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override var isLoading: MutableState<Boolean> = mutableStateOf(false)
    override var prints: MutableState<List<Print>> = mutableStateOf(listOf())
    override var templatesCarousels: MutableState<List<TemplatesCarousel>> = mutableStateOf(listOf())
    /**
     * The screen shows the TWO_INCH type until a caller writes another value here.
     */
    override var printerType: MutableState<PrinterType> = mutableStateOf(PrinterType.TWO_INCH)
    override val fetchFailed: MutableState<Boolean> = mutableStateOf(false)
    override var unsupportedFormat: MutableState<Boolean> = mutableStateOf(false)
    override var showTurnOnNotifications: MutableState<Boolean> = mutableStateOf(false)

    /**
     * The root view is created once, during construction, so ctx must already be usable at that
     * point. The content lambda reads the state holders themselves rather than copies of their
     * values, so later writes to them show up on screen.
     */
    override val root: View = ComposeView(context = ctx).apply {
        setContent {
            HomeScreen(
                prints = prints.value,
                templatesCarousels = templatesCarousels.value,
                showTurnOnNotifications = showTurnOnNotifications.value,
                printerType = printerType.value,
                isLoading = isLoading.value,
                fetchFailed = fetchFailed.value,
                unsupportedFormat = unsupportedFormat.value,
                onGalleryClick = { actionRelay.accept(HomeAction.SelectImagePicker) },
                onCameraClick = { actionRelay.accept(HomeAction.SelectCamera) },
                onTemplateClick = { template -> actionRelay.accept(HomeAction.SelectTemplate(template)) },
                onSeeAllTemplatesClick = { carousel -> actionRelay.accept(HomeAction.ShowAllTemplates(carousel)) },
                onSeeAllPrintsClick = { actionRelay.accept(HomeAction.OpenPrintHistory) },
                onPrintClick = { print -> actionRelay.accept(HomeAction.SelectPrint(print)) },
                onDeletePrint = { print -> actionRelay.accept(HomeAction.DeletePrint(print)) },
                onRetryClick = { actionRelay.accept(HomeAction.Retry) },
                onUnsupportedFormatDismissClick = { actionRelay.accept(HomeAction.ConfirmUnsupportedFormat) },
                onTurnOnNotifications = { actionRelay.accept(HomeAction.TurnOnNotifications) },
                onDismissNotificationsSheet = { actionRelay.accept(HomeAction.DismissNotificationsSheet) },
                onScreenResumed = { actionRelay.accept(HomeAction.ScreenResumed) }
            )
        }
    }
}
