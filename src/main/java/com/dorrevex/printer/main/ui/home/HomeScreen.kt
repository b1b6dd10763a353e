/*
 * Builds the home screen: a scrolling column of template carousels (or loading placeholders, or an
 * error with retry) and then the print history, with a fixed footer holding the gallery and camera
 * buttons. All data and flags come in as parameters, and user actions go out through callbacks.
 * The only local state is the long-pressed print and whether its action sheet and delete
 * confirmation are showing. A long press selects a print and opens the sheet; choosing delete
 * there swaps the sheet for the confirmation dialog, whose confirm passes that same print to
 * onDeletePrint.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.designsystem.PolaroidBottomSheet
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.network.Template
import com.dorrevex.printer.logic.main.network.TemplatesCarousel
import com.dorrevex.printer.main.ui.common.FetchDataError
import com.dorrevex.printer.main.ui.common.PrintBottomSheet

/**
 * The column's bottom padding and the footer's height both use this value, so the last scrolled
 * item can rise fully above the overlaid footer.
 */
val bottomButtonScreenPadding = 114.dp

@Composable
fun HomeScreen(
    prints: List<Print>,
    templatesCarousels: List<TemplatesCarousel>,
    showTurnOnNotifications: Boolean,
    printerType: PrinterType,
    isLoading: Boolean,
    fetchFailed: Boolean,
    unsupportedFormat: Boolean,
    onGalleryClick: () -> Unit,
    onCameraClick: () -> Unit,
    onTemplateClick: (Template) -> Unit,
    onSeeAllTemplatesClick: (String) -> Unit,
    onSeeAllPrintsClick: () -> Unit,
    onPrintClick: (Print) -> Unit,
    onDeletePrint: (Print) -> Unit,
    onRetryClick: () -> Unit,
    onUnsupportedFormatDismissClick: () -> Unit,
    onTurnOnNotifications: () -> Unit,
    onDismissNotificationsSheet: () -> Unit,
    onScreenResumed: () -> Unit,
) {
    val haptic = LocalHapticFeedback.current

    // Only a long press sets this, and nothing here clears it, so after the first selection the
    // delete dialog stays composed and is hidden only by its visible flag.
    var selectedPrint by remember { mutableStateOf<Print?>(null) }
    var isModalBottomSheetVisible by remember { mutableStateOf(false) }
    var isDeletePrintConfirmationVisible by remember { mutableStateOf(false) }

    // Runs on every ON_RESUME of the hosting lifecycle, not just on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onScreenResumed)

    // Choosing delete closes this sheet and opens the confirmation in the same step, so the two
    // never show together. Choosing print forwards the print before closing.
    PrintBottomSheet(
        isVisible = isModalBottomSheetVisible,
        print = selectedPrint,
        onDismissRequest = { isModalBottomSheetVisible = false },
        onDeleteClick = { isDeletePrintConfirmationVisible = true; isModalBottomSheetVisible = false },
        onPrintClick = { print -> onPrintClick(print); isModalBottomSheetVisible = false },
    )

    // Visibility is owned by the caller. Because nothing here changes unsupportedFormat, the sheet
    // only closes once the caller clears the flag in onUnsupportedFormatDismissClick.
    PolaroidBottomSheet(
        isVisible = unsupportedFormat,
        icon = null,
        title = stringResource(R.string.unsupported_format_dialog_title),
        description = stringResource(R.string.unsupported_format_dialog_description),
        content = null,
        buttonText = R.string.printer_status_action_button_close,
        secondaryButtonText = null,
        onButtonClick = onUnsupportedFormatDismissClick,
        onSecondaryButtonClick = null,
        dismissible = true,
    )

    // Like the sheet above, this one is driven only by showTurnOnNotifications. Both of its
    // buttons report back to the caller, which must clear the flag.
    PolaroidBottomSheet(
        isVisible = showTurnOnNotifications,
        icon = R.drawable.ic_bottom_sheet_bell,
        title = stringResource(R.string.turn_on_notifications_dialog_title),
        description = stringResource(R.string.turn_on_notifications_dialog_description),
        content = {},
        buttonText = R.string.turn_on_notifications_button,
        secondaryButtonText = R.string.turn_on_notifications_secondary_button,
        onButtonClick = onTurnOnNotifications,
        onSecondaryButtonClick = onDismissNotificationsSheet,
        dismissible = true,
    )

    // The dialog is composed only after a print is selected, so onConfirm always has a non-null
    // print to delete.
    selectedPrint?.let { print ->
        DeletePrintConfirmationDialog(
            visible = isDeletePrintConfirmationVisible,
            onConfirm = { onDeletePrint(print); isDeletePrintConfirmationVisible = false },
            onCancel = { isDeletePrintConfirmationVisible = false },
        )
    }

    Box(
        Modifier
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgDefault),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 0.dp, top = SpectrumTheme.dimensions.spaceMd, end = 0.dp, bottom = bottomButtonScreenPadding),
            verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space3xl),
            horizontalAlignment = Alignment.Start,
        ) {
            // Loading takes priority over failure, and failure over real carousels. The history
            // section below shows in all three cases.
            if (isLoading) {
                repeat(2) { TemplatesCarouselLoading(printerType) }
            } else if (fetchFailed) {
                // In the error case, two invisible placeholders (alpha 0) sit under the error. The
                // box takes their size, so the error is centred in the space the carousels would
                // fill.
                Box(contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.alpha(0f),
                        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space3xl),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        repeat(2) { TemplatesCarouselLoading(printerType) }
                    }
                    FetchDataError(onRetryClick)
                }
            } else {
                templatesCarousels.forEach { carousel ->
                    TemplatesCarousel(carousel, printerType, onTemplateClick, onSeeAllTemplatesClick)
                }
            }

            // With an empty list the history section is left out entirely, not shown empty.
            if (prints.isNotEmpty()) {
                // A tap forwards straight to onPrintClick. A long press gives haptic feedback,
                // selects the print and opens the action sheet.
                PrintHistoryCarousel(
                    prints = prints,
                    onPrintClick = onPrintClick,
                    onPrintLongPress = { print ->
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        selectedPrint = print
                        isModalBottomSheetVisible = true
                    },
                    onSeeAllPrintsClick = onSeeAllPrintsClick,
                )
            }
        }

        // Drawn after the column, this footer overlays its bottom edge. The gradient runs from the
        // transparent to the opaque background colour, fading content as it scrolls under the
        // buttons.
        Box(
            Modifier
                .fillMaxWidth()
                .height(bottomButtonScreenPadding)
                .align(alignment = Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(listOf(
                        SpectrumTheme.colors.backgroundBgDefault.copy(alpha = 0f),
                        SpectrumTheme.colors.backgroundBgDefault.copy(alpha = 1f),
                    )),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The buttons are pinned to the bottom of the footer, so the faded part of the
            // gradient sits above them.
            MediaSelectionSection(
                modifier = Modifier.align(alignment = Alignment.BottomCenter),
                onGalleryClick = onGalleryClick,
                onCameraClick = onCameraClick,
            )
        }
    }
}
