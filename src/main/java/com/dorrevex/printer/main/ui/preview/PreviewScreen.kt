/*
 * Builds the print preview screen by hosting a view-based PreviewItemUi inside Compose, with two
 * bottom sheets and an action row below it. Preview-ready, zoom and undo callbacks from that view
 * object are wrapped as RxJava Consumers and remembered, so the view keeps one set of listeners
 * across recompositions. A shouldRender flag limits drawing: the first non-null image is drawn,
 * and later images are drawn only after an edit or undo click sets the flag again. While printing
 * is cancellable, the action row is replaced by a transfer progress bar and a cancel button. Below
 * 340 dp of window width, the edit and print buttons show text without icons.
 */
package com.dorrevex.printer.main.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.containerSize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidBottomSheet
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.data.PreviewImage
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData
import io.reactivex.functions.Consumer
import java.util.Locale
import kotlin.math.max

/**
 * Stateless about printing: every state and event arrives from the caller, and only the render
 * gate and the remembered listener objects live here.
 */
@Composable
fun PreviewScreen(
    previewImage: PreviewImage?,
    prePrintImage: PrePrintImage?,
    printerType: PrinterType,
    dataTransferPercent: Int,
    printingState: PrintingState,
    showPinchHint: Boolean,
    imageTooSmall: Boolean,
    notEnoughSpace: Boolean,
    onEditClick: () -> Unit,
    onPrintClick: (Int) -> Unit,
    onDisabledPrintClick: () -> Unit,
    onCancelClick: () -> Unit,
    onPreviewReady: (DomainRect) -> Unit,
    onPreviewZoom: (ZoomData) -> Unit,
    onUndoClick: () -> Unit,
    onImageTooSmallDismissClick: () -> Unit,
    onNotEnoughSpaceDismissClick: () -> Unit,
) {

    // Captured once, because PreviewItemUi is built a single time from it.
    val context = LocalContext.current

    // Starts true so the first non-null image is drawn, then stays false until an edit or undo
    // click re-arms it.
    var shouldRender by remember { mutableStateOf(true) }

    // Remembered without keys, so it keeps calling the onPreviewReady from the first composition,
    // and a null rect from the view fails at the non-null assertion.
    val onReady = remember { Consumer<DomainRect?> { onPreviewReady(it!!) } }

    // Only forwards zoom data that differs from the last value received
    val onZoom = remember(onPreviewZoom) {
        // Lives inside the remembered block, so it starts over as null whenever a new
        // onPreviewZoom instance rebuilds the consumer; the check relies on ZoomData equality.
        var lastZoom: ZoomData? = null
        Consumer<ZoomData?> {
            if (lastZoom != it) {
                lastZoom = it
                onPreviewZoom(it!!)
            }
        }
    }

    // The Int from the view is ignored; re-arming shouldRender lets the next previewImage produced
    // after the undo be drawn.
    val onUndo = remember(onUndoClick) {
        Consumer<Int> {
            onUndoClick()
            shouldRender = true
        }
    }

    // remember has no keys, so the view object keeps the consumer instances built in the first
    // composition.
    val ui = remember {
        PreviewItemUi(
            ctx = context,
            layoutRectS = onReady,
            zoomS = onZoom,
            undoClickS = onUndo,
        )
    }

    // Runs on every previewImage change but only draws while shouldRender is true. A null image
    // leaves the flag set.
    LaunchedEffect(previewImage) {
        // The effect is keyed on previewImage, so setting shouldRender to true does not draw by
        // itself; a previewImage that differs by equality must arrive afterwards.
        if (shouldRender && previewImage != null) {
            ui.render(previewImage, 0)
            shouldRender = false
        }
    }

    // The description formats the image width and height, then the printer's height and width in
    // that order, so the sheet needs a non-null image.
    if (previewImage != null) {
        // Shown when the selected photo is smaller than the printer's dimensions
        PolaroidBottomSheet(
            isVisible = imageTooSmall,
            title = stringResource(R.string.image_too_small_title),
            description = stringResource(
                R.string.image_too_small_description,
                previewImage.width, previewImage.height,
                printerType.height, printerType.width,
            ),
            buttonText = R.string.done,
            onButtonClick = onImageTooSmallDismissClick,
            dismissible = true,
        )
    }

    // Shown when the printer has not enough space
    PolaroidBottomSheet(
        isVisible = notEnoughSpace,
        title = stringResource(R.string.not_enough_space_dialog_title),
        description = stringResource(R.string.not_enough_space_dialog_description),
        buttonText = R.string.printer_status_action_button_close,
        onButtonClick = onNotEnoughSpaceDismissClick,
        dismissible = true,
    )

    // The weighted Box takes all height left over after the action row, with spaceLg between them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg)
            .padding(bottom = SpectrumTheme.dimensions.spaceMd)
            .background(SpectrumTheme.colors.backgroundBgDefault),
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceLg)
    ) {

        // Children stack in order, so the pinch hint and the pre-print overlay are drawn above the
        // view-based preview.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // Hosts the view-based preview
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ui.root },
            )

            if (showPinchHint) {
                PinchHint()
            }

            // Always composed, with visibility derived from nullness, so the wrapper decides how
            // to show or hide itself.
            PrePrintUiWrapper(
                prePrintImage = prePrintImage,
                visible = prePrintImage != null,
                modifier = Modifier.fillMaxSize()
            )

        }

        // The percent maps to a 0 to 1 fraction, for example 45 becomes 0.45.
        if (printingState is PrintingState.PrintingCancellable) {
            PreparingPrint(
                progress = dataTransferPercent / 100f,
                onCancelClick = onCancelClick
            )
        } else {
            // The edit click also re-arms rendering, so the image produced by editing is drawn.
            ReadyToPrint(
                printingState = printingState,
                onEditClick = {
                    onEditClick()
                    shouldRender = true
                },
                onPrintClick = onPrintClick,
                onDisabledPrintClick = onDisabledPrintClick,
            )
        }

    }

}

/**
 * Keeps the edit and print buttons the same width and holds the chosen copy count until print is
 * clicked.
 */
@Composable
private fun ReadyToPrint(
    printingState: PrintingState,
    onEditClick: () -> Unit,
    onPrintClick: (Int) -> Unit,
    onDisabledPrintClick: () -> Unit
) {

    val density = LocalDensity.current

    // Pixel widths reported by layout, and 0 until each button has been measured.
    var editWidth by remember { mutableIntStateOf(0) }
    var printWidth by remember { mutableIntStateOf(0) }
    // Defaults to one copy and is replaced by each dropdown selection.
    var printCopies by remember { mutableIntStateOf(1) }

    // For example, with edit at 200 px, print at 260 px and density 2, both buttons get 130 dp;
    // while both widths are 0, no width is forced.
    val maxWidth = max(editWidth, printWidth).takeIf { it > 0 }?.let { with(density) { it.toDp() } } ?: Dp.Unspecified

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {


        // Forcing maxWidth makes the next measurement equal it, so the two buttons stay matched
        // once aligned.
        PolaroidButton(
            modifier = Modifier
                .onGloballyPositioned { editWidth = it.size.width }
                .then(if (maxWidth != Dp.Unspecified) Modifier.width(maxWidth) else Modifier),
            type = if (isSmallScreen())
                ButtonType.Default(textResId = R.string.edit_button)
            else
                ButtonType.DefaultWithIcon(textResId = R.string.edit_button, iconResId = R.drawable.ic_settings),
            style = PolaroidButtonStyle(PolaroidButtonStyle.Variant.Secondary),
            iconSpacing = SpectrumTheme.dimensions.spaceSm,
            onClick = onEditClick
        )

        // Only reports a selection; the count is read when print is clicked.
        PrintCopiesDropdown(
            onCopiesSelected = { printCopies = it },
        )

        // TopStart plus matchParentSize lets the overlay cover exactly the print button.
        Box(contentAlignment = Alignment.TopStart) {
            // Enabled only in PrintingState.Ready; any other state leaves clicks to the overlay
            // below.
            PolaroidButton(
                modifier = Modifier
                    .onGloballyPositioned { printWidth = it.size.width }
                    .then(if (maxWidth != Dp.Unspecified) Modifier.width(maxWidth) else Modifier),
                type = if (isSmallScreen())
                    ButtonType.Default(textResId = R.string.preview_print)
                else
                    ButtonType.DefaultWithIcon(textResId = R.string.preview_print, iconResId = R.drawable.ic_print),
                style = PolaroidButtonStyle(
                    PolaroidButtonStyle.Variant.Primary,
                    PolaroidButtonStyle.ColorScheme.Brand,
                ),
                iconSpacing = SpectrumTheme.dimensions.spaceSm,
                enabled = printingState == PrintingState.Ready,
                onClick = { onPrintClick(printCopies) },
            )

            // A disabled button does not react to taps, so this overlay routes them to
            // onDisabledPrintClick instead.
            if (printingState != PrintingState.Ready) {
                // Transparent Box to capture click events if the printing state is not Ready
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { onDisabledPrintClick() },
                )
            }

        }

    }

}


/**
 * Shows data transfer progress with a cancel action while the print can still be cancelled.
 */
@Composable
private fun PreparingPrint(
    progress: Float,
    onCancelClick: () -> Unit,
) {

    // The Row and the Text share this Box, so the label is drawn over the progress row, aligned to
    // the start.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
            verticalAlignment = Alignment.Bottom,
        ) {
            // A 1 dp bar with no stop dot, no gap and square ends, aligned to the row bottom
            // beside the button.
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .weight(1f)
                    .height(1.dp),
                color = SpectrumTheme.colors.borderBrand,
                trackColor = SpectrumTheme.colors.borderDisabled,
                drawStopIndicator = {},
                gapSize = 0.dp,
                strokeCap = StrokeCap.Square,
            )

            PolaroidButton(
                type = ButtonType.DefaultWithIcon(
                    textResId = R.string.printer_discoverer_dialog_cancel,
                    iconResId = R.drawable.ic_cancel,
                ),
                style = PolaroidButtonStyle(
                    PolaroidButtonStyle.Variant.Secondary,
                    PolaroidButtonStyle.ColorScheme.Brand,
                ),
                iconSpacing = SpectrumTheme.dimensions.spaceSm,
                onClick = onCancelClick,
            )
        }

        // Locale.ROOT keeps the upper-casing independent of the device language.
        Text(
            text = stringResource(R.string.sending_to_printer).uppercase(Locale.ROOT),
            style = SpectrumTheme.textStyles.footnoteCommitMono(
                color = SpectrumTheme.colors.textDefault
            )
        )

    }



}

/**
 * Reads the window container width in pixels, converts it with the current density and truncates
 * it, for example 1080 px at density 2.625 gives 411.43 dp and returns 411.
 */
@Composable
fun getScreenWidthDp(): Int {
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current

    val widthDp = with(density) {
        val widthPx = windowInfo.containerSize.width
        widthPx.toDp()
    }

    return widthDp.value.toInt()
}

/**
 * For example, 720 px at density 2.25 gives 320 dp, so the buttons drop their icons; at exactly
 * 340 dp they keep them.
 */
@Composable
fun isSmallScreen(): Boolean {
    return getScreenWidthDp() < 340
}
