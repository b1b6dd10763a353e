/*
 * Shows a templates screen: a category bar laid over a grid of the selected category's templates
 * for the current printer type, or an error view with retry when fetching failed. The chosen
 * category is local state, picked from selectedCategoryId whenever the categories list changes.
 * The bar's measured height builds a CollapsingNestedScrollConnection installed on the content
 * box. Its categoriesOffsetPx shifts the bar, and added to that height, it sizes a spacer above
 * the grid so the grid tracks the bar. Once loading ends, a blank-template button sits over a
 * fading gradient at the bottom.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.logic.main.network.Template
import com.dorrevex.printer.logic.main.network.TemplatesCategory
import com.dorrevex.printer.main.ui.common.FetchDataError
import com.dorrevex.printer.main.ui.home.bottomButtonScreenPadding

@Composable
fun TemplatesScreen(
    categories: List<TemplatesCategory>,
    selectedCategoryId: String?,
    showNotificationsBanner: Boolean,
    printerType: PrinterType,
    isLoading: Boolean,
    fetchFailed: Boolean,
    onTemplateClick: (Template) -> Unit,
    onNotificationsBannerClick: () -> Unit,
    onNotificationsBannerDismiss: () -> Unit,
    onRetryClick: () -> Unit,
    onBlankTemplateClick: () -> Unit,
    onScreenResumed: () -> Unit,
) {
    // Starts null, so the first composition shows no templates until the LaunchedEffect below
    // picks a category.
    var selectedCategory by remember {
        mutableStateOf<TemplatesCategory?>(null)
    }
    // Recomputed on each recomposition. Templates for other printer types are dropped, so a
    // category with none matching gives an empty grid.
    val selectedCategoryTemplates = selectedCategory?.templates.orEmpty()
        .filter {
            it.printerType == printerType
        }

    val density = LocalDensity.current

    // Runs each time the lifecycle reaches ON_RESUME, not just once per composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        onScreenResumed()
    }
    // Keyed on categories only, so a new list reselects by selectedCategoryId, while a change to
    // selectedCategoryId alone does not rerun it. If no category has that id, the selection
    // becomes null.
    LaunchedEffect(categories) {
        selectedCategory = categories.find { it.id == selectedCategoryId }
    }

    // Holds the bar's last measured height in pixels and stays 0 until the bar is first laid out.
    var categoriesHeightPx by remember { mutableFloatStateOf(0f) }
    // A new connection is built whenever the measured height changes, so it is always given the
    // current bar height.
    val animationNestedScrollConnection = remember(categoriesHeightPx) {
        CollapsingNestedScrollConnection(categoriesHeightPx)
    }
    // Spacer height is the measured height plus the offset, converted with the current density.
    // For example, 120 px with an offset of -40 px gives 80 px.
    val categoriesHeight by remember(animationNestedScrollConnection.categoriesOffsetPx) {
        derivedStateOf { with(density) { (categoriesHeightPx + animationNestedScrollConnection.categoriesOffsetPx).toDp() } }
    }
    // Both values animate toward their targets, so the bar and spacer ease into place instead of
    // jumping with each scroll step.
    val animatedCategoriesOffsetPx by animateFloatAsState(targetValue = animationNestedScrollConnection.categoriesOffsetPx)
    val animatedCategoriesHeight by animateDpAsState(targetValue = categoriesHeight)
    Box {
        if (fetchFailed) {
            FetchDataError(onRetryClick = onRetryClick)
        } else {
            // The nestedScroll modifier passes scroll events from the grid through the connection,
            // which is what drives categoriesOffsetPx.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(animationNestedScrollConnection),
            ) {
                // transparent spacer to MOVE yet undraw categories bar
                Column {
                    // Pushes the grid down by the bar's visible height, since the bar is drawn on
                    // top in the same Box rather than inside this Column.
                    Spacer(Modifier.height(animatedCategoriesHeight))
                    TemplatesGrid(
                        templates = selectedCategoryTemplates,
                        isLoading = isLoading,
                        showNotificationsBanner = showNotificationsBanner,
                        printerType = printerType,
                        onTemplateClick = onTemplateClick,
                        onNotificationsBannerClick = onNotificationsBannerClick,
                        onNotificationsBannerDismiss = onNotificationsBannerDismiss,
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // bar with categories
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset {
                            // Moves the bar vertically by the animated offset, truncated to whole
                            // pixels, without changing its measured size.
                            IntOffset(0, animatedCategoriesOffsetPx.toInt())
                        }.onGloballyPositioned {
                            // The offset does not alter the measured size, so this records the
                            // bar's full height even while it is shifted.
                            categoriesHeightPx = it.size.height.toFloat()
                        },
                ) {
                    // Picking a category only updates local state, and no callback reports the
                    // choice outward.
                    Categories(
                        categories,
                        selectedCategory,
                        isLoading,
                        { selectedCategory = it },
                    )
                }
            }
        }
        // Sits outside the fetchFailed branch, so the button also appears over the error view when
        // not loading.
        if (!isLoading) {
            // Fills the bottom strip with a gradient from transparent to the background color, so
            // grid content fades out under the button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(bottomButtonScreenPadding)
                    .align(Alignment.BottomCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                SpectrumTheme.colors.backgroundBgDefault.copy(alpha = 0f),
                                SpectrumTheme.colors.backgroundBgDefault.copy(alpha = 1f),
                            )
                        )
                    )
            ) {
                PolaroidButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = SpectrumTheme.dimensions.spaceLg)
                        .padding(bottom = SpectrumTheme.dimensions.spaceSm)
                        .align(Alignment.BottomCenter),
                    type = ButtonType.DefaultWithIcon(
                        R.string.blank_template,
                        R.drawable.ic_blank_template,
                    ),
                    style = PolaroidButtonStyle(),
                    onClick = onBlankTemplateClick,
                )
            }
        }
    }
}
