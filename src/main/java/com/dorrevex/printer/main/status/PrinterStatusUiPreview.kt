/*
 * Hosts a PrinterStatusUi built from the given context inside a full-size preview frame.
 */
package com.dorrevex.printer.main.status

import android.content.Context

import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PrinterStatusUiPreview(ctx: Context) : ScreenUiPreview(PrinterStatusUi(ctx))
