/*
 * Gives a view that can be inflated from XML (it has the Context, AttributeSet constructor) and
 * wraps a PrintAnimationUiImpl in ScreenUiPreview.
 */
package com.dorrevex.printer.main.animation

import android.content.Context
import android.util.AttributeSet
import com.dorrevex.printer.logic.main.animation.PrintAnimationProgress
import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PrintAnimationUiPreview(
    ctx: Context,
    attributeSet: AttributeSet
) : ScreenUiPreview(
    PrintAnimationUiImpl(ctx).apply {
        /**
         * The status is set inside apply, before the UI reaches the superclass constructor, so the
         * wrapper gets it already in the Preparing state with no data.
         */
        animationStatus = PrintAnimationStatus(
            animationData = null,
            progress = PrintAnimationProgress.Preparing
        )
    }
)
