/*
 * Wraps a MenuUiImpl in ScreenUiPreview so the menu screen can be previewed as a view.
 */
package com.dorrevex.printer.main.menu

import android.content.Context
import android.util.AttributeSet

import com.dorrevex.printer.main.utils.ScreenUiPreview

/**
 * Preview of the menu screen.
 */
@Suppress("UNUSED", "UNUSED_PARAMETER")
private class MenuUiPreview(ctx: Context, attributeSet: AttributeSet) :
    ScreenUiPreview(ui = MenuUiImpl(ctx).apply {
        /**
         * Set so the preview shows the share entry.
         */
        isShareVisible = true
    })
