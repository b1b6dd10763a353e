/*
 * Passes a PrinterStatusComponentSmall with every display field filled to the ScreenUiPreview
 * constructor, so one instance shows a title, subtitle, error and battery state together. The
 * constructor takes a Context and an AttributeSet, and only the context is used.
 */
package com.dorrevex.printer.main.status

import android.content.Context
import android.util.AttributeSet

import com.dorrevex.printer.R
import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PrinterStatusComponentSmallPreview(ctx: Context, attributeSet: AttributeSet) :
    ScreenUiPreview(
        PrinterStatusComponentSmall(ctx)
            .apply {
                iconRes = R.drawable.ic_printer_ready
                title = ctx.resources.getString(R.string.printer_status_new_firmware_title)
                /**
                 * The two version strings fill the resource's format arguments in order, "1.0"
                 * first and "1.1" second.
                 */
                subTitle = ctx.resources.getString(
                    R.string.printer_status_new_firmware_sub_title,
                    "1.0",
                    "1.1"
                )
                error = ctx.resources.getString(R.string.printer_status_new_firmware_battery_too_low_error)
                batteryIconRes = R.drawable.ic_battery_25
                batteryTextRes = R.string.printer_status_battery_low
            }
    )
