/*
 * Shows print templates in a two-column staggered grid, with shimmer placeholders while loading
 * and otherwise a full-width notifications banner followed by the template images. The grid
 * measures its own pixel width after layout and keeps it in state. From that width it derives one
 * column width, which every cell uses to compute its height from printer ratios. Whenever the
 * template list changes, the grid scrolls back to the first item. Clicks on a template and on the
 * banner are passed to the caller's callbacks.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.image.BlurredHashImage
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.network.Template
import com.dorrevex.printer.logic.main.network.TemplateOrientation
import com.dorrevex.printer.main.ui.common.Banner
import com.dorrevex.printer.main.ui.common.LabelCard
import com.dorrevex.printer.main.ui.components.shimmerEffect
import com.dorrevex.printer.main.ui.home.bottomButtonScreenPadding
import com.dorrevex.printer.network.asImageUrl

@Composable
fun TemplatesGrid(
    templates: List<Template>,
    isLoading: Boolean,
    showNotificationsBanner: Boolean,
    printerType: PrinterType,
    onTemplateClick: (Template) -> Unit,
    onNotificationsBannerClick: () -> Unit,
    onNotificationsBannerDismiss: () -> Unit,
    modifier: Modifier,
) {
    val spaceMd = SpectrumTheme.dimensions.spaceMd
    val spaceLg = SpectrumTheme.dimensions.spaceLg
    val state = rememberLazyStaggeredGridState()

    // Stays 0 until the grid is first laid out, so the first composition sizes cells from a zero
    // width; writing the measured width here recomposes with real sizes.
    var gridWidthPx by remember {
        mutableIntStateOf(0)
    }
    val gridWidth = with(LocalDensity.current) { gridWidthPx.toDp() }
    // Width of one of the two columns, without side padding and the gap between columns
    val itemWidthDp = (gridWidth - spaceLg * 2 - spaceMd) / 2

    // Runs on first composition and again whenever a list unequal to the previous one arrives,
    // animating back to the top.
    LaunchedEffect(templates) {
        state.animateScrollToItem(0)
    }

    LazyVerticalStaggeredGrid(
        columns = StaggeredGridCells.Fixed(2),
        modifier = modifier
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .onGloballyPositioned {
                gridWidthPx = it.size.width
            },
        state = state,
        contentPadding = PaddingValues(
            start = spaceLg,
            end = spaceLg,
            bottom = bottomButtonScreenPadding,
        ),
        verticalItemSpacing = spaceMd,
        horizontalArrangement = Arrangement.spacedBy(spaceMd),
    ) {
        if (isLoading) {
            // Eight fixed placeholders stand in for content; the banner is not shown while
            // loading.
            items(8) { index ->
                TemplatePreviewLoading(index = index, itemWidthDp = itemWidthDp, printerType = printerType)
            }
        } else {
            // The banner spans both columns and is always emitted as an item; only its isVisible
            // flag depends on showNotificationsBanner.
            item(span = StaggeredGridItemSpan.FullLine) {
                Banner(
                    isVisible = showNotificationsBanner,
                    icon = R.drawable.ic_bell,
                    title = R.string.notifications_banner_title,
                    description = R.string.notifications_banner_description,
                    onClick = onNotificationsBannerClick,
                    onDismiss = onNotificationsBannerDismiss,
                )
            }
            // Lazy grid keys must be unique, so two templates with the same id would fail; the
            // keys also let animateItem follow items across list changes.
            items(templates, key = { image -> image.id }) { template ->
                TemplatePreview(
                    template = template,
                    itemWidthDp = itemWidthDp,
                    printerType = printerType,
                    onTemplateClick = onTemplateClick,
                    modifier = Modifier.animateItem(),
                )
            }
        }
    }
}

@Composable
private fun TemplatePreviewLoading(index: Int, itemWidthDp: Dp, printerType: PrinterType) {
    // Even indices use vertical over horizontal and odd indices swap them, so placeholders
    // alternate between two shapes.
    val (height, width) = when (index % 2) {
        0 -> Pair(printerType.verticalRatio, printerType.horizontalRatio)
        else -> Pair(printerType.horizontalRatio, printerType.verticalRatio)
    }
    // With ratios 3 and 2 and a 160dp column, an even cell is 3 / 2 * 160 = 240dp tall and an odd
    // one 2 / 3 * 160 ≈ 106.7dp.
    val itemHeightDp = height / width * itemWidthDp
    Box(
        modifier = Modifier
            .size(width = itemWidthDp, height = itemHeightDp)
            .shimmerEffect(),
    )
}

@Composable
private fun TemplatePreview(
    template: Template,
    itemWidthDp: Dp,
    printerType: PrinterType,
    onTemplateClick: (Template) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Portrait divides by aspectRatio and every other orientation multiplies; with aspectRatio
    // 0.75 and width 160dp that is about 213.3dp versus 120dp.
    val itemHeightDp = when (template.orientation) {
        TemplateOrientation.PORTRAIT -> itemWidthDp / printerType.aspectRatio
        else -> printerType.aspectRatio * itemWidthDp
    }
    Box(contentAlignment = Alignment.TopStart) {
        BlurredHashImage(
            model = template.image.asset.url.asImageUrl(size = TemplatesDefaults.TemplateImageSize),
            modifier = modifier
                .align(Alignment.Center)
                .shadow(
                    elevation = SpectrumTheme.dimensions.space2xs,
                    ambientColor = SpectrumTheme.colors.backgroundBgDefault,
                    spotColor = SpectrumTheme.colors.backgroundBgDefault,
                )
                .size(itemWidthDp, itemHeightDp)
                .border(SpectrumTheme.dimensions.borderHalf, SpectrumTheme.colors.borderInset)
                .clickable { onTemplateClick(template) },
            blurHash = template.image.asset.metadata?.blurHash
                ?: "",
            contentScale = ContentScale.FillBounds,
        )
        // Drawn after the image in a TopStart Box, so the label sits over the image's top-left
        // corner.
        if (template.showNewLabel) {
            LabelCard()
        }
    }
}
