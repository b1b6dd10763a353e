/*
 * Renders a PrinterStatusItemUi with one sample step and hands it to ScreenUiPreview. New
 * PublishRelay instances fill both click consumers, so clicks reach relays that nothing here
 * subscribes to.
 */
package com.dorrevex.printer.main.status

import android.content.Context

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.main.utils.ScreenUiPreview

internal class PrinterStatusItemUiPreview(ctx: Context) :
    ScreenUiPreview(
        PrinterStatusItemUi(ctx, PublishRelay.create(), PublishRelay.create())
            .apply {
                /**
                 * Position 0 shows the count as "01", and true makes the action button visible.
                 */
                render(
                    PrinterStatusItem(
                        R.drawable.ic_printer_instruction_01,
                        R.string.printer_status_disconnected_hint_01,
                        R.string.printer_status_action_button_next,
                        R.string.empty,
                        0,
                        true

                    ), 0
                )
            }
    )
