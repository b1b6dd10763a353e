/*
 * Shows the user's prints as a two-column staggered grid of images, or an empty-state message when
 * the list is empty. PrintHistoryScreen works out the column width from the window size and loads
 * each image's pixel size in an effect keyed on the list. It passes the size map and two shared
 * MutableState holders down to the grid. A long press stores the pressed print and sets the
 * visibility flag, which shows PrintBottomSheet; the sheet's delete and print actions forward to
 * the caller's callbacks and then hide it, while a plain tap calls onPrintClick directly.
 */
package com.dorrevex.printer.main.ui.printhistory

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.containerSize
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.ui.common.PrintBottomSheet

/**
 * Used both as the grid's outer padding and in the width calculation, so item heights match the
 * real column width only while the two agree.
 */
private val contentPadding = 16.dp
/**
 * Serves as both the column gap and the row gap; the width calculation subtracts it once, for the
 * single gap between two columns.
 */
private val itemsSpacing = 12.dp

@Composable
fun PrintHistoryScreen(
    prints: List<Print>,
    onDeletePrint: (Print) -> Unit,
    onPrintClick: (Print) -> Unit
) {
    // Holds the print from the last long press; it is never reset to null, so it stays set after
    // the sheet closes until another long press replaces it.
    val deletePrint = remember { mutableStateOf<Print?>(null) }
    val isConfirmDialogVisible = remember { mutableStateOf(false) }
        
    // containerSize is in pixels and is converted with the current density, e.g. 1080 px at
    // density 2.625 gives about 411.4 dp.
    val screenWidthDp = with(LocalDensity.current) {
        LocalWindowInfo.current.containerSize.width.toDp()
    }
    // Width left for the two columns after the outer padding and the gap between them
    val availableWidth = screenWidthDp - (contentPadding * 2 + itemsSpacing)
    
    // With the 411.4 dp example, 411.4 - (32 + 12) = 367.4 dp, so each column is about 183.7 dp
    // wide.
    val itemSize = availableWidth / 2
    
    // Maps each imagePath to the pair the grid reads as (width, height); it starts empty, so every
    // item is first drawn square.
    val sizeState = remember { mutableStateOf<Map<String, Pair<Int, Int>>>(emptyMap()) }
    
    // The effect restarts whenever prints changes, cancelling any run still in progress. Sizes are
    // fetched one after another, and the map is published only after all of them are done, so
    // items stay square until the whole list is measured. Prints that share an imagePath share one
    // entry.
    LaunchedEffect(prints) {
        val imageSizes = linkedMapOf<String, Pair<Int, Int>>()
        prints.forEach { print ->
            val path = print.imagePath
            imageSizes[path] = DI.provideImageUtils().getImageSize(path)
        }
        // Assigning a new map, rather than changing the old one, is what makes the grid recompose
        // with the new heights.
        sizeState.value = imageSizes
    }

    // The sheet is composed in both branches below, and the flag alone controls whether it shows.
    PrintBottomSheet(
        isVisible = isConfirmDialogVisible.value,
        print = deletePrint.value,
        onDismissRequest = { isConfirmDialogVisible.value = false },
        onDeleteClick = { print ->
            onDeletePrint(print)
            isConfirmDialogVisible.value = false
        },
        onPrintClick = { print ->
            onPrintClick(print)
            isConfirmDialogVisible.value = false
        }
    )

    if (prints.isEmpty()) {
        EmptyPrintHistory()
    } else {
        PrintsStaggeredGrid(
            prints,
            sizeState.value,
            itemSize,
            deletePrint,
            isConfirmDialogVisible,
            onPrintClick
        )
    }
}

@Composable
private fun PrintsStaggeredGrid(
    prints: List<Print>,
    imageSizes: Map<String, Pair<Int, Int>>,
    itemSize: Dp,
    deletePrint: MutableState<Print?>,
    isDeleteDialogVisible: MutableState<Boolean>,
    onPrintClick: (Print) -> Unit
) {
    // Read during composition because the long-press lambda runs outside composition and cannot
    // read a CompositionLocal.
    val haptic = LocalHapticFeedback.current

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = Modifier
            .background(colorResource(R.color.app_background)),
        contentPadding = PaddingValues(contentPadding),
        verticalItemSpacing = itemsSpacing,
        horizontalArrangement = Arrangement.spacedBy(itemsSpacing)
    ) {
        // Keys must be unique; a lazy grid throws on duplicate keys. Stable keys also let
        // animateItem animate items that move or are removed.
        items(
            count = prints.size,
            key = { prints[it].folderPath }
        ) { index ->
            val currentPrint = prints[index]

            val imagePath = currentPrint.imagePath
            val sizePair = imageSizes[imagePath]
            // Keep the image's aspect ratio at the column width once its size is known
            val itemHeight =
                if (sizePair != null) {
                    val (w, h) = sizePair
                    // For example, a 1200 x 1600 image in a 183.7 dp column gets 183.7 * 1.333,
                    // about 244.9 dp.
                    itemSize * (h.toFloat() / w)
                } else {
                    itemSize
                }

            Box(modifier = Modifier
                .border(
                    width = SpectrumTheme.dimensions.borderHalf,
                    color = SpectrumTheme.colors.borderInset
                )
                .animateItem()
                .pointerInput(currentPrint, onPrintClick) {
                    detectTapGestures(
                        onLongPress = {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)

                            deletePrint.value = currentPrint
                            isDeleteDialogVisible.value = true
                        },
                        onTap = { onPrintClick(currentPrint) }
                    )
                }
            ) {
                // Only the height is fixed here, and the image is centred in its bordered box.
                // With a null contentDescription, accessibility services skip the image.
                AsyncImage(
                    model = Uri.parse(imagePath),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .height(itemHeight)
                        .shadow(
                            elevation = SpectrumTheme.dimensions.space2xs,
                            ambientColor = SpectrumTheme.colors.backgroundBgDefault,
                            spotColor = SpectrumTheme.colors.backgroundBgDefault
                        )
                )
            }
        }
    }
}

@Composable
private fun EmptyPrintHistory() {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.empty_print_history_title),
                color = colorResource(R.color.text_primary),
                fontSize = 22.sp,
                fontFamily = FontFamily(Font(R.font.roboto_medium))
            )
            // Puts a fixed 12 dp gap between the title and the description.
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.empty_print_history_desc),
                color = colorResource(R.color.text_secondary),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.roboto_medium))
            )
        }
    }
}
