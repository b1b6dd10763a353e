/*
 * Shows the copy stepper in a screen preview with the counter set to 1, which fills in its empty
 * texts.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PreviewCopyComponentUiPreview(ctx: Context) : ScreenUiPreview(
    PreviewCopyComponentUi(ctx).apply {
        copiesCounter = 1
    }
)
