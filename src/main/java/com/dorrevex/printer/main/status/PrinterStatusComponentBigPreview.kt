/*
 * Builds a big status component with the ready title and subtitle resources set and hands it to
 * ScreenUiPreview. This class is private to the file.
 */
package com.dorrevex.printer.main.status

import android.content.Context

import com.dorrevex.printer.R
import com.dorrevex.printer.main.utils.ScreenUiPreview

private class PrinterStatusComponentBigPreview(ctx: Context) : ScreenUiPreview(
    PrinterStatusComponentBig(ctx).apply {
        titleRes = R.string.printer_status_ready_title
        subTitleRes = R.string.printer_status_ready_sub_title
    }
)
