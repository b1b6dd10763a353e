/*
 * Hosts a Ui's root view, stretched to full width and height, inside a FrameLayout built on the
 * Ui's own context.
 */
package com.dorrevex.printer.main.utils

import android.widget.FrameLayout

import splitties.views.dsl.core.Ui

abstract class ScreenUiPreview(ui: Ui) : FrameLayout(ui.ctx, null) {
    init {
        addView(
            ui.root,
            FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
            ).apply { gravity = -1 }
        )
    }
}
