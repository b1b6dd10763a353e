/*
 * Shows a modal bottom sheet with two actions, delete and print, for one selected Print.
 * PrintBottomSheet owns the sheet state and wraps the caller's callbacks. PrintBottomSheetContent
 * lays out the rows, and BottomSheetItem draws each row as an icon-and-label button. A tap runs
 * the chosen action, starts hiding the sheet, and only then reports the dismissal to the caller.
 */
package com.dorrevex.printer.main.ui.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.Print

import kotlinx.coroutines.launch

@Composable
fun PrintBottomSheet(
    isVisible: Boolean,
    print: Print?,
    onDismissRequest: () -> Unit,
    onDeleteClick: (Print) -> Unit,
    onPrintClick: (Print) -> Unit
) {
    // Both conditions must hold, so a null print keeps the sheet closed even when isVisible is
    // true. The state and scope are remembered only inside this branch, so each reopening gets a
    // fresh sheet state.
    if (isVisible && print != null) {
        // With the partial state skipped, the sheet opens fully expanded and a hide goes straight
        // to hidden.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        val coroutineScope = rememberCoroutineScope()

        // The content colour is transparent, so the rows set their icon tint and text colour
        // explicitly.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            sheetState = sheetState,
            containerColor = SpectrumTheme.colors.backgroundBgDefault,
            contentColor = Color.Transparent
        ) {
            // On a delete tap, the content calls the delete wrapper and then the dismiss wrapper.
            // The caller's delete callback runs first, a hide is launched, and a second coroutine
            // hides the sheet and then notifies the caller.
            PrintBottomSheetContent(
                print = print,
                onDeleteClick = {
                    onDeleteClick(it)
                    coroutineScope.launch { sheetState.hide() }
                },
                onPrintClick = {
                    onPrintClick(it)
                    coroutineScope.launch { sheetState.hide() }
                },
                onDismissRequest = {
                    coroutineScope.launch {
                        // hide() suspends until the hide animation ends, so the caller's dismiss
                        // runs afterwards. If the caller cleared isVisible first, the branch above
                        // would drop the sheet without animating.
                        sheetState.hide()
                        onDismissRequest()
                    }
                }
            )
        }
    }
}

/**
 * Holds no state; each row reports its action for the given print and then requests dismissal, in
 * that order.
 */
@Composable
fun PrintBottomSheetContent(
    print: Print,
    onDeleteClick: (Print) -> Unit,
    onPrintClick: (Print) -> Unit,
    onDismissRequest: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetItem(
            iconResId = R.drawable.ic_trash,
            textResId = R.string.delete_picture_button,
            onClick = {
                onDeleteClick(print)
                onDismissRequest()
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        BottomSheetItem(
            iconResId = R.drawable.ic_picture,
            textResId = R.string.print_picture_button,
            onClick = {
                onPrintClick(print)
                onDismissRequest()
            }
        )
    }
}

@Composable
fun BottomSheetItem(
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    onClick: () -> Unit
) {
    // Zero content padding leaves the Row's side padding as the button's only inset. With the
    // Column's 10.dp, each icon sits 10 + 10 = 20.dp from the sheet edge.
    TextButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 10.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null description marks the icon as decorative, so accessibility services read only
            // the label.
            Icon(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colorResource(R.color.primary_text)
            )
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = stringResource(textResId),
                color = colorResource(R.color.primary_text),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.roboto_regular))
            )
        }
    }
}
