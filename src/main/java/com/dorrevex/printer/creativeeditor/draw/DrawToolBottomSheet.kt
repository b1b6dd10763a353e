package com.dorrevex.printer.creativeeditor.draw

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource

import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * Modal sheet of a drawing tool (colour or stroke) whose visibility the caller owns through
 * isVisible. A swipe, a scrim tap or back calls onDismiss, which should set isVisible false.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DrawToolBottomSheet(
    isVisible: Boolean,
    @StringRes titleRes: Int,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (isVisible) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RectangleShape,
            containerColor = SpectrumTheme.colors.backgroundBgDefault,
            dragHandle = ComposableSingletonsDrawToolBottomSheetKt.dragHandle,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SpectrumTheme.dimensions.spaceLg,
                        end = SpectrumTheme.dimensions.spaceLg,
                        bottom = SpectrumTheme.dimensions.spaceLg,
                    )
                    .navigationBarsPadding(),
            ) {
                Text(
                    text = stringResource(titleRes),
                    style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
                )
                Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))
                content()
            }
        }
    }
}
