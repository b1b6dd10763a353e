/*
 * Renders a horizontally scrolling row of print templates under a header with a title, an optional
 * subtitle and a view-all link, plus a placeholder version shown while the carousel is loading.
 * The live version first keeps only the templates that match the given printer type, then shows at
 * most CarouselDefaults.VisibleItems of them as thumbnails. A trailing view-all card appears only
 * when more matching templates exist than are shown. The header link and that card both call the
 * same callback with the carousel's category id, and template taps go straight to onTemplateClick.
 * The loading version copies the header and row layout with fixed-size shimmer blocks, so the
 * screen keeps a similar shape while loading.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.logic.main.network.Template
import com.dorrevex.printer.logic.main.network.TemplatesCarousel
import com.dorrevex.printer.main.ui.common.ViewAllCard
import com.dorrevex.printer.main.ui.components.shimmerEffect

@Composable
fun TemplatesCarousel(
    carousel: TemplatesCarousel,
    printerType: PrinterType,
    onTemplateClick: (Template) -> Unit,
    onSeeAllTemplatesClick: (String) -> Unit,
) {
    // Filtering happens before both the take and the size check below, so templates for other
    // printer types are never shown or counted. If nothing matches, the header still renders over
    // an empty row with no view-all card.
    val filteredTemplates = carousel.templates.filter { it.printerType == printerType }

    val lazyListState = rememberLazyListState()
    // Uses the same list state as the LazyRow, so after a fling the row settles with an item's
    // start edge at the snap position rather than stopping part-way through an item.
    val flingBehavior = rememberSnapFlingBehavior(lazyListState, SnapPosition.Start)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(
                modifier = Modifier.alignBy(LastBaseline)
            ) {
                // With a null subtitle, only the title line is drawn and the column shrinks to one
                // line.
                carousel.subtitle?.let { eyebrow ->
                    Text(
                        text = eyebrow,
                        maxLines = 1,
                        style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textTertiary),
                    )
                }

                Text(
                    text = carousel.title,
                    maxLines = 1,
                    style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault),
                )
            }

            // Does the same thing as the trailing ViewAllCard and passes the same category id. The
            // negative offset moves the label up only when drawn and does not change the row's
            // measured layout.
            Text(
                text = stringResource(R.string.view_all).uppercase(),
                modifier =
                    Modifier
                        .clickable { onSeeAllTemplatesClick(carousel.templatesCategoryId) }
                        .padding(0.dp)
                        .offset(y = -(4).dp),
                textAlign = TextAlign.Center,
                style = SpectrumTheme.textStyles.footnoteCommitMono(SpectrumTheme.colors.textBrand),
            )
        }

        LazyRow(
            state = lazyListState,
            contentPadding =
                PaddingValues(
                    horizontal = SpectrumTheme.dimensions.spaceLg,
                ),
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
            flingBehavior = flingBehavior,
        ) {
            // Items are keyed by template id. LazyRow needs keys to be unique, so two matching
            // templates with the same id would fail at runtime.
            items(
                items = filteredTemplates.take(CarouselDefaults.VisibleItems),
                key = { it.id },
            ) { template ->
                TemplateThumbnail(
                    template = template,
                    printerType = printerType,
                    onTemplateClick = onTemplateClick,
                )
            }

            // This compares the full filtered count, not the shortened list, so the card appears
            // only when at least one matching template was left out by the take above.
            if (filteredTemplates.size > CarouselDefaults.VisibleItems) {
                item {
                    ViewAllCard(
                        onClick = { onSeeAllTemplatesClick(carousel.templatesCategoryId) },
                    )
                }
            }
        }
    }
}

/**
 * A loading placeholder that has the same header and row structure as TemplatesCarousel. It takes
 * no data or callbacks, so nothing in it is clickable and the row has no snapping.
 */
@Composable
fun TemplatesCarouselLoading(printerType: PrinterType) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Column(
                modifier = Modifier.alignBy(LastBaseline)
            ) {
                // Fixed-width shimmer bars stand in for the subtitle, title and view-all text. The
                // small vertical offsets only shift them when drawn and do not change the header's
                // measured layout.
                Text(
                    text = "",
                    modifier =
                        Modifier
                            .width(100.dp)
                            .offset(y = -(2).dp)
                            .shimmerEffect(),
                    maxLines = 1,
                    style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textTertiary),
                )

                Text(
                    text = "",
                    modifier =
                        Modifier
                            .width(120.dp)
                            .offset(y = 2.dp)
                            .shimmerEffect(),
                    maxLines = 1,
                    style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault),
                )
            }

            Text(
                text = "",
                modifier =
                    Modifier
                        .width(60.dp)
                        .offset(y = -(4).dp)
                        .shimmerEffect(),
                style = SpectrumTheme.textStyles.footnoteCommitMono(SpectrumTheme.colors.textBrand),
            )
        }

        LazyRow(
            contentPadding =
                PaddingValues(
                    horizontal = SpectrumTheme.dimensions.spaceLg,
                ),
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceSm),
        ) {
            // There are always five placeholder cards, whatever the real template count turns out
            // to be.
            items(5) {
                val h = 144.dp
                // Height is fixed at 144 dp and width follows the printer's aspect ratio. For
                // example, a ratio of 0.75 would make each placeholder 108 dp wide.
                val w = h * printerType.aspectRatio
                Box(
                    modifier =
                        Modifier
                            .background(SpectrumTheme.colors.backgroundBgSecondary)
                            .size(w, h)
                            .shimmerEffect(),
                )
            }
        }
    }
}
