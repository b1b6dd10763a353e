/*
 * Renders a horizontally scrolling row of template categories that snaps on fling, showing five
 * placeholder chips while loading and selectable chips otherwise. Categories keeps the list state
 * and the measured container width: onSizeChanged writes that width and the LaunchedEffect reads
 * it to center the selected chip. Chips report taps through onCategorySelected, and the highlight
 * and centering change only when the caller passes back a new selectedCategory. Category animates
 * its colors when its selection flips, while CategoryLoading draws the placeholder shapes.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.logic.main.network.TemplatesCategory
import com.dorrevex.printer.main.ui.components.shimmerEffect

@Composable
fun Categories(categories: List<TemplatesCategory>, selectedCategory: TemplatesCategory?, isLoading: Boolean, onCategorySelected: (TemplatesCategory) -> Unit) {
    val state = rememberLazyListState()
    // Snaps the end of a fling so that an item's start lines up with the row's start.
    val fling = rememberSnapFlingBehavior(state, SnapPosition.Start)
    // Holds the Box width in pixels. It stays 0 until the first layout pass, so centering that
    // runs before then works from a zero width.
    val containerWidthPx = remember { mutableIntStateOf(0) }

    // Centers the selected category inside the row, scrolling it into view first if needed
    LaunchedEffect(selectedCategory, isLoading) {
        if (selectedCategory == null) return@LaunchedEffect
        // Matching is by id, so a selected category that is missing from the current list gives -1
        // and skips scrolling.
        val idx = categories.indexOfFirst { it.id == selectedCategory.id }
        if (idx < 0) return@LaunchedEffect
        val containerWidth = containerWidthPx.intValue
        // visibleItemsInfo only has sizes for items on screen, so an off-screen target is jumped
        // to first to make its size readable.
        if (state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == idx } == null) {
            state.scrollToItem(idx)
        }
        val info = state.layoutInfo.let { li ->
            val item = li.visibleItemsInfo.firstOrNull { it.index == idx }
            // Gives the item start position that puts its midpoint at the container's midpoint;
            // for example, a width of 400 and an item of 100 give 150. If the item is still not
            // visible, its size counts as 0.
            val center = containerWidth / 2 - (item?.size ?: 0) / 2
            // Averages the two horizontal paddings. With 32 on each side this is 32, so the
            // example offset becomes -(150 - 32) = -118.
            val contentOffset = (li.beforeContentPadding + li.afterContentPadding) / 2
            -(center - contentOffset)
        }
        // A negative scroll offset moves the item toward the end of the row instead of aligning it
        // at the start.
        state.animateScrollToItem(idx, info)
    }

    Box(modifier = Modifier
        .background(SpectrumTheme.colors.backgroundBgDefault)
        .onSizeChanged { containerWidthPx.intValue = it.width },
        contentAlignment = Alignment.CenterStart) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
            state = state,
            flingBehavior = fling,
            contentPadding = PaddingValues(vertical = SpectrumTheme.dimensions.spaceMd, horizontal = SpectrumTheme.dimensions.spaceLg)) {

            // Real items are not composed while loading, and the isLoading effect key reruns
            // centering once they appear.
            if (isLoading) {
                items(5) {
                    CategoryLoading(it)
                }
            } else {
                // Keying by id keeps each chip's state across list changes, and Compose requires
                // these keys to be unique within the row.
                items(categories, key = { it.id }) {
                    Category(it, selectedCategory, onCategorySelected)
                }
            }
        }
    }
}

@Composable
internal fun CategoryLoading(index: Int) {
    Box(
        modifier = Modifier
            .width(100.dp)
            .then(when (index) {
                // Only the first placeholder shimmers, and the rest show a static border.
                0 -> Modifier.shimmerEffect()
                else -> Modifier.border(BorderStroke(1.dp, SpectrumTheme.colors.backgroundBgLoading))
            }),
        contentAlignment = Alignment.TopStart) {
        Text(
            "",
            modifier = Modifier.padding(vertical = SpectrumTheme.dimensions.spaceSm, horizontal = SpectrumTheme.dimensions.spaceMd),
            style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textDefault),
        )
    }
}

@Composable
private fun Category(category: TemplatesCategory, selectedCategory: TemplatesCategory?, onCategorySelected: (TemplatesCategory) -> Unit) {
    // Selection here is decided by equals, not by id as in the centering effect.
    val isSelected = category == selectedCategory
    val bgColor by animateColorAsState(
        targetValue = (if(isSelected) SpectrumTheme.colors.backgroundBgInverse else SpectrumTheme.colors.backgroundBgDefault),
        animationSpec = Defaults.categoryAnimationSpec,
        label = "")
    val textColor by animateColorAsState(
        targetValue = (if(isSelected) SpectrumTheme.colors.textInverse else SpectrumTheme.colors.textDefault),
        animationSpec = Defaults.categoryAnimationSpec,
        label = ""
    )
    // Square corners with a 1dp border, and the whole surface is the tap target.
    Surface(Modifier.clickable { onCategorySelected(category) },
        shape = RoundedCornerShape(0.dp),
        color = bgColor,
        border = BorderStroke(1.dp, SpectrumTheme.colors.borderDefault)
    ) {
        // The minimum width keeps very short titles from producing narrow chips.
        Text(
            category.title,
            modifier = Modifier
                .padding(
                    vertical = SpectrumTheme.dimensions.spaceSm,
                    horizontal = SpectrumTheme.dimensions.spaceMd
                )
                .widthIn(min = 28.dp),
            style = SpectrumTheme.textStyles.caption1(textColor),
            textAlign = TextAlign.Center)
    }
}
