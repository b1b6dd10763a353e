/*
 * Shows a Spectrum-styled modal sheet built on Material3 ModalBottomSheet, with a content layout
 * of a title, body text and a button that can go inside it. A single dismissible flag controls
 * three things: whether the sheet state accepts a move to Hidden, whether back press dismisses the
 * sheet, and whether the drag handle is drawn. Caller content goes into a padded, full-width box.
 * ApplySystemBarsAppearance is composed after that content within the sheet. The preview renders
 * only the content layout, not the sheet itself.
 */
package com.dorrevex.photo.designsystem.components.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.tooling.preview.Preview
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.button.ButtonState
import com.dorrevex.photo.designsystem.components.button.SpectrumButton
import com.dorrevex.photo.designsystem.components.content.ApplySystemBarsAppearance

/**
 * Spectrum Design System Bottom Sheet
 * Uses Material3 ModalBottomSheet with Spectrum styling
 *
 * @param modifier Modifier for the sheet
 * @param contentPadding Padding for the content
 * @param onDismiss Callback when sheet is dismissed
 * @param dismissible Whether the sheet can be dismissed by back press or tapping outside, and shows the drag handle
 * @param content The content to display in the sheet
 */
@Composable
fun SpectrumBottomSheet(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        start = SpectrumTheme.dimensions.spaceLg,
        top = SpectrumTheme.dimensions.spaceSm,
        end = SpectrumTheme.dimensions.spaceLg,
        bottom = SpectrumTheme.dimensions.spaceMd,
    ),
    onDismiss: () -> Unit,
    dismissible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // Skipping the partial state makes the sheet open straight to fully expanded, with no
    // half-height stop. The confirm lambda rejects hiding only when the sheet is not dismissible.
    // For example, with dismissible false and a target of Hidden, false || false gives false, so
    // the change is refused; a target of Expanded gives true.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { dismissible || it != SheetValue.Hidden },
    )

    // RectangleShape gives the sheet square corners. onDismiss is passed through unchanged as the
    // dismiss request callback.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = SpectrumTheme.colors.backgroundBgDefault,
        dragHandle = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpectrumTheme.dimensions.spaceMd),
                contentAlignment = Alignment.Center,
            ) {
                // The surrounding Box and its vertical padding stay in place when the handle is
                // hidden, so content keeps the same top offset either way.
                if (dismissible) {
                    DragHandle()
                }
            }
        },
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = dismissible,
        ),
    ) {
        // contentPadding is applied inside a full-width box, and the content is pinned to the top
        // start corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }

        // ApplySystemBarsAppearance sits inside the sheet's content lambda, so it enters and
        // leaves composition together with the sheet content.
        ApplySystemBarsAppearance()
    }
}

/**
 * Drag handle indicator for the bottom sheet
 */
@Composable
private fun DragHandle() {
    // clip comes before background, so the fill is drawn in the rounded shape; with the order
    // reversed, the corners would be square.
    Box(
        modifier = Modifier
            .width(SpectrumBottomSheetDefaults.DragHandleWidth)
            .height(SpectrumBottomSheetDefaults.DragHandleHeight)
            .clip(RoundedCornerShape(SpectrumBottomSheetDefaults.DragHandleCornerRadius))
            .background(SpectrumTheme.colors.iconTertiary),
    )
}

/**
 * Stacks an optional title, optional body and a full-width button. A null title or body drops that
 * Text and its bottom spacing.
 */
@Composable
fun BottomSheetContentWithButton(
    title: String? = null,
    body: String? = null,
    buttonText: String,
    onButtonClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        title?.let {
            Text(
                text = it,
                style = SpectrumTheme.textStyles.title2(color = SpectrumTheme.colors.textDefault),
                modifier = Modifier
                    .padding(bottom = SpectrumTheme.dimensions.spaceSm),
            )
        }

        body?.let {
            Text(
                text = it,
                style = SpectrumTheme.textStyles.callout(color = SpectrumTheme.colors.textSecondary),
                modifier = Modifier
                    .padding(bottom = SpectrumTheme.dimensions.spaceSm),
            )
        }

        // The top padding adds spaceLg above the button. With a body present, the gap below the
        // body text is spaceSm plus spaceLg.
        SpectrumButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = SpectrumTheme.dimensions.spaceLg),
            state = ButtonState.Default(buttonText),
            onClick = onButtonClick,
        )
    }
}


@Composable
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFAFAFA,
)
/**
 * Renders only the content layout inside SpectrumTheme on a light background. Without the theme
 * wrapper, the SpectrumTheme lookups in the content would have no values.
 */
private fun Preview() {
    SpectrumTheme {
        BottomSheetContentWithButton(
            title = "Title",
            body = "Description text describing the content",
            buttonText = "Secondary label",
            onButtonClick = {},
        )
    }
}
