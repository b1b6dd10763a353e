/*
 * Shows a full-width modal bottom sheet with an optional icon, a title, a description, optional
 * custom content and one or two full-width buttons. The public composable owns the sheet state and
 * a coroutine scope, and wraps each button callback so the sheet animates hidden before the caller
 * is notified. The private content composable only lays things out. The dismissible flag is passed
 * through every layer: it controls swipe-to-hide, back press, focus, outside-tap handling, the
 * drag handle and the content's top padding. The sheet is composed only while isVisible is true,
 * so taking it out of composition depends on the caller clearing that flag.
 */
package com.dorrevex.printer.designsystem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy

import com.dorrevex.photo.designsystem.SpectrumTheme

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PolaroidBottomSheet(
    isVisible: Boolean,
    @DrawableRes icon: Int? = null,
    title: String,
    description: String,
    content: @Composable (() -> Unit)? = null,
    @StringRes buttonText: Int,
    @StringRes secondaryButtonText: Int? = null,
    onButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null,
    dismissible: Boolean,
) {
    // skipPartiallyExpanded makes the sheet open straight to full height. confirmValueChange
    // refuses any state change to Hidden unless dismissible is true, so a swipe down on a
    // non-dismissible sheet snaps back.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { dismissible || it != SheetValue.Hidden },
        )
    // This scope belongs to the composition and is used to run the suspending hide() from plain
    // click lambdas.
    val scope = rememberCoroutineScope()

    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = { if (dismissible) (onSecondaryButtonClick ?: onButtonClick).invoke() },
            sheetState = sheetState,
            // Set shape to rectangle
            shape = RectangleShape,
            containerColor = SpectrumTheme.colors.backgroundBgDefault,
            contentColor = Color.Transparent,
            // Use custom drag handle
            dragHandle = { PolaroidDragHandle(dismissible) },
            properties =
                ModalBottomSheetProperties(
                    securePolicy = SecureFlagPolicy.Inherit,
                    shouldDismissOnBackPress = dismissible,
                    isFocusable = dismissible,
                ),
        ) {
            PolaroidBottomSheetContent(
                title = title,
                icon = icon,
                description = description,
                content = content,
                dismissible = dismissible,
                buttonText = buttonText,
                onButtonClick = {
                    scope.launch {
                        // hide() suspends until the hide animation ends, so the caller's callback,
                        // which may clear isVisible, runs only after the sheet has slid away.
                        sheetState.hide()
                        onButtonClick()
                    }
                },
                secondaryButtonText = secondaryButtonText,
                onSecondaryButtonClick =
                    if (onSecondaryButtonClick == null) null else {
                        {
                            // The wrapper is built only when a secondary callback exists, so null
                            // reaches the content composable and the second button is left out.
                            scope.launch {
                                sheetState.hide()
                                // That button is only drawn when both its text and callback are set.
                                onSecondaryButtonClick()
                            }
                        }
                    },
            )
        }
    }
}

/**
 * Receives callbacks that have already been wrapped with hide(), so it only arranges the views and
 * does no state handling.
 */
@Composable
private fun PolaroidBottomSheetContent(
    title: String,
    @DrawableRes icon: Int? = null,
    description: String,
    content: @Composable (() -> Unit)? = null,
    @StringRes buttonText: Int,
    @StringRes secondaryButtonText: Int? = null,
    onButtonClick: () -> Unit,
    onSecondaryButtonClick: (() -> Unit)? = null,
    dismissible: Boolean,
) {
    // When dismissible, the drag handle already adds spaceMd of padding above the content, so the
    // top padding here is 0. When not dismissible, the handle draws nothing, and the column adds
    // spaceMd itself.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = SpectrumTheme.dimensions.spaceLg,
                    top = if (dismissible) 0.dp else SpectrumTheme.dimensions.spaceMd,
                    end = SpectrumTheme.dimensions.spaceLg,
                    bottom = SpectrumTheme.dimensions.spaceMd,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Icon
        if (icon != null) {
            // The icon has a null content description, so accessibility services skip it as
            // decorative.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color.Unspecified, // Preserve original colors
            )

            // Together with the spacer before the title, this puts two spaceSm gaps between the
            // icon and the title.
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
        }

        // Title
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
        Text(
            text = title,
            style = SpectrumTheme.textStyles.title1(color = SpectrumTheme.colors.textDefault),
        )

        // Description
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXs))
        Text(
            text = description,
            style = SpectrumTheme.textStyles.callout(color = SpectrumTheme.colors.textSecondary),
        )

        // Bottom buttons
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))

        // Custom content sits between the description and the buttons, with spaceLg plus spaceSm
        // above it and space4xl below it. Without custom content, the primary button follows the
        // description after spaceLg alone.
        if (content != null) {
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
            content()
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space4xl))
        }

        // Button - full width
        PolaroidButton(
            modifier = Modifier.fillMaxWidth(),
            type = ButtonType.Default(buttonText),
            style = PolaroidButtonStyle(),
            onClick = onButtonClick,
        )

        // Both the text and the callback are needed. If either is null, no secondary button is
        // drawn.
        if (secondaryButtonText != null && onSecondaryButtonClick != null) {
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
            PolaroidButton(
                modifier = Modifier.fillMaxWidth(),
                type = ButtonType.Default(secondaryButtonText),
                style = PolaroidButtonStyle(PolaroidButtonStyle.Variant.Borderless),
                onClick = onSecondaryButtonClick,
            )
        }
    }
}

@Composable
fun PolaroidDragHandle(dismissible: Boolean) {
    // When not dismissible, nothing is emitted, so there is no grip and no space where the handle
    // would be.
    if (dismissible) {
        Box(
            modifier =
                Modifier
                    .padding(
                        top = SpectrumTheme.dimensions.spaceMd,
                        bottom = SpectrumTheme.dimensions.spaceMd,
                    ).fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The corner radius of 2dp is half the 4dp height, which fully rounds both ends of the
            // 32dp bar.
            Box(
                modifier =
                    Modifier
                        .size(
                            width = 32.dp,
                            height = 4.dp,
                        ).background(
                            color = SpectrumTheme.colors.iconTertiary,
                            shape = RoundedCornerShape(2.dp),
                        ),
            )
        }
    }
}
