/*
 * Shows printing progress: a paper preview hosted as a classic Android view, an animation overlay
 * placed from that view's measured bounds, stage title and description text, a copy counter and a
 * success bottom sheet. PrintAnimationScreen reads PrintAnimationStatus and PrintingState. The
 * private extensions turn the status's progress stage into string resources and a text color. The
 * overlay appears only after the preview has been laid out once, because its bounds are stored in
 * remembered state during positioning.
 */
package com.dorrevex.printer.main.ui.printing

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.PolaroidBottomSheet
import com.dorrevex.printer.designsystem.PolaroidFonts
import com.dorrevex.printer.designsystem.footnoteCommitMono
import com.dorrevex.printer.logic.main.animation.PrintAnimationProgress
import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.main.ui.preview.TopAlignedPaperView

@Composable
fun PrintAnimationScreen(
	animationStatus: PrintAnimationStatus,
	printingState: PrintingState,
	onDismissClick: () -> Unit,
) {
	val density = LocalDensity.current
	// Two pixels converted to dp at the current density, so the overlay shift stays a fixed pixel
	// count; at density 2.0 this is 1 dp.
	val horizontalOffset: Dp = with(density) { 2.toDp() }
	// Holds the preview's bounds within its parent Box. It is null until the first layout pass,
	// and setting it recomposes the screen so the overlay is drawn.
	var printViewPosition: Rect? by remember { mutableStateOf<Rect?>(null) }

	// The sheet is visible only at the Finished stage, and its button calls onDismissClick.
	PolaroidBottomSheet(
		isVisible = animationStatus.progress == PrintAnimationProgress.Finished,
		title = stringResource(id = R.string.print_success_title),
		description = stringResource(id = R.string.print_success_subtitle),
		buttonText = R.string.print_success_button,
		onButtonClick = onDismissClick,
		dismissible = true,
	)

	Column(
		modifier = Modifier
			.fillMaxSize()
			.padding(horizontal = SpectrumTheme.dimensions.spaceLg)
			.padding(bottom = SpectrumTheme.dimensions.spaceMd)
			.background(SpectrumTheme.colors.backgroundBgDefault),
		verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceLg),
	) {
		// weight(1f) gives the preview area all the height left after the bottom text column has
		// been measured.
		Box(
			modifier = Modifier.weight(1f),
			contentAlignment = Alignment.Center,
		) {
			Box(
				contentAlignment = Alignment.Center,
			) {
				// onGloballyPositioned runs after layout and records the view's float bounds as an
				// integer Rect through toAndroidRect.
				AndroidView(
					factory = { ctx -> TopAlignedPaperView(ctx) },
					modifier = Modifier.onGloballyPositioned { layoutCoordinates ->
						printViewPosition = layoutCoordinates.boundsInParent().toAndroidRect()
					},
				)

				// This is declared after the AndroidView in the same Box, so it draws on top of
				// the preview. It is skipped while no bounds have been recorded yet.
				printViewPosition?.let { position ->
					PrintAnimationView(
						modifier = Modifier.offset(x = horizontalOffset, y = 0.dp),
						rect = position,
						data = animationStatus.animationData,
					)
				}

				// The status text sits at the bottom-start corner of the preview box. It is
				// declared last, so it is drawn above both the preview and the overlay.
				Column(
					modifier = Modifier
						.align(Alignment.BottomStart)
						.padding(
							start = SpectrumTheme.dimensions.spaceXl,
							bottom = SpectrumTheme.dimensions.spaceXl,
						),
					verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceXs),
				) {
					// The line height equals the font size, which keeps the large title lines
					// tight.
					Text(
						text = stringResource(id = animationStatus.currentStatusTitle()),
						style = TextStyle(
							color = animationStatus.textColor(),
							fontSize = 64.sp,
							fontWeight = FontWeight.W600,
							fontFamily = PolaroidFonts.roboto,
							lineHeight = 64.sp,
						),
					)

					Text(
						text = stringResource(id = animationStatus.currentStatusDescription()),
						style = SpectrumTheme.textStyles.headline(color = animationStatus.textColor()),
					)
				}
			}
		}
		// This column holds the copy counter and the hint. When the state is not Printing, an
		// empty Text with the same style still takes up a line in place of the counter. While
		// printing, the printed and total counts, such as 1 and 3, fill the format string and the
		// result is uppercased.
		Column(
			modifier = Modifier.fillMaxWidth(),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
		) {
			(printingState as? PrintingState.Printing)?.let { printing ->
				Text(
					text = stringResource(
						R.string.print_animation_progress_text,
						printing.printedCopiesCount,
						printing.copiesCount
					).uppercase(),
					textAlign = TextAlign.Center,
					style = SpectrumTheme.textStyles.footnoteCommitMono(
						SpectrumTheme.colors.textDefault
					),
				)
			} ?: Text(text = "", style = SpectrumTheme.textStyles.footnoteCommitMono(
				SpectrumTheme.colors.textDefault
			))
			Text(
				text = stringResource(R.string.print_animation_hint_text).uppercase(),
				textAlign = TextAlign.Center,
				style = SpectrumTheme.textStyles.footnoteCommitMono(
					SpectrumTheme.colors.textBrand
				)
			)
		}
	}
}

/**
 * Initial and Finished both map to the empty string, so no title shows before printing starts or
 * after it ends. This when has no else branch, so every stage must be mapped here.
 */
private fun PrintAnimationStatus.currentStatusTitle(): Int =
	when (progress) {
		PrintAnimationProgress.Initial -> R.string.empty
		PrintAnimationProgress.Preparing -> R.string.preparing_title
		PrintAnimationProgress.Cyan -> R.string.cyan_title
		PrintAnimationProgress.Magenta -> R.string.magenta_title
		PrintAnimationProgress.Yellow -> R.string.yellow_title
		PrintAnimationProgress.Coat -> R.string.coat_title
		PrintAnimationProgress.Finished -> R.string.empty
	}

/**
 * Uses the same stage mapping as currentStatusTitle, with description strings in place of title
 * strings.
 */
private fun PrintAnimationStatus.currentStatusDescription(): Int =
	when (progress) {
		PrintAnimationProgress.Initial -> R.string.empty
		PrintAnimationProgress.Preparing -> R.string.preparing_desc
		PrintAnimationProgress.Cyan -> R.string.cyan_desc
		PrintAnimationProgress.Magenta -> R.string.magenta_desc
		PrintAnimationProgress.Yellow -> R.string.yellow_desc
		PrintAnimationProgress.Coat -> R.string.coat_desc
		PrintAnimationProgress.Finished -> R.string.empty
	}

/**
 * Yellow and Preparing use black text and every other stage uses white, including Initial and
 * Finished, whose text is empty.
 */
private fun PrintAnimationStatus.textColor(): Color =
	when (progress) {
		PrintAnimationProgress.Yellow,
		PrintAnimationProgress.Preparing,
		-> Color.Black

		else -> Color.White
	}

/**
 * Each float coordinate is truncated toward zero, so left 10.7 becomes 10 and right 200.9 becomes
 * 200.
 */
fun androidx.compose.ui.geometry.Rect.toAndroidRect(): Rect =
	Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
