/*
 * Shows a "my prints" header with a view-all link, above a horizontally scrolling row of print
 * thumbnails that snaps to items. Taps and long presses on a thumbnail go to the caller's
 * callbacks with that print. The header link and the trailing card both report through
 * onSeeAllPrintsClick. One list state is shared by the row and its snap fling behavior.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.main.ui.common.ViewAllCard

@Composable
fun PrintHistoryCarousel(
    prints: List<Print>,
    onPrintClick: (Print) -> Unit,
    onPrintLongPress: (Print) -> Unit,
    onSeeAllPrintsClick: () -> Unit
) {
    // The same instance must feed both the snap behavior and the LazyRow, or snapping would follow
    // a list other than the one shown.
    val lazyListState = rememberLazyListState()
    // SnapPosition.Start lets a fling come to rest with an item's leading edge at the start of the
    // row's content area, which lies after the horizontal content padding.
    val snapBehavior = rememberSnapFlingBehavior(
        lazyListState = lazyListState,
        snapPosition = SnapPosition.Start
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SpectrumTheme.dimensions.spaceLg,
                    end = SpectrumTheme.dimensions.spaceLg,
                    bottom = SpectrumTheme.dimensions.spaceSm
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Both texts align by their first baseline, so the larger title and the smaller link
            // sit on one text line despite their different styles.
            Text(
                modifier = Modifier.alignBy(FirstBaseline),
                text = stringResource(R.string.my_prints_title),
                style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault)
            )
            // The label is uppercased at runtime from the string resource.
            Text(
                modifier = Modifier
                    .clickable(onClick = onSeeAllPrintsClick)
                    .padding(0.dp)
                    .alignBy(FirstBaseline),
                text = stringResource(R.string.view_all).uppercase(),
                style = SpectrumTheme.textStyles.footnoteCommitMono(
                    SpectrumTheme.colors.textBrand
                )
            )
        }

        // Horizontally Scrolling Content
        LazyRow(
            state = lazyListState,
            contentPadding = PaddingValues(horizontal = SpectrumTheme.dimensions.spaceLg),
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
            flingBehavior = snapBehavior
        ) {
            // Caps the row at CarouselDefaults.VisibleItems and keeps list order. If the limit
            // were 5 and there were 8 prints, only the first 5 would show. An empty list shows no
            // thumbnails and no card.
            val displayedPrints = if (prints.size > CarouselDefaults.VisibleItems) {
                prints.take(CarouselDefaults.VisibleItems)
            } else {
                prints
            }
            // LazyRow requires unique keys, so two displayed prints with the same folderPath would
            // fail at runtime. Keys tied to the print keep each item's state with the right print
            // when the list changes.
            items(count = displayedPrints.size, key = { index -> displayedPrints[index].folderPath }) { index ->
                val print = displayedPrints[index]
                PrintThumbnail(
                    print = print,
                    onPrintClick = onPrintClick,
                    onPrintLongPress = onPrintLongPress
                )
            }
            // The card appears only when prints were cut off. With exactly VisibleItems prints,
            // all of them show and no card is added.
            if (prints.size > CarouselDefaults.VisibleItems) {
                item {
                    ViewAllCard(onClick = onSeeAllPrintsClick)
                }
            }
        }
    }
}
