/*
 * Defines the three instruction pages shown in order by the big status component's pager. The
 * integer argument 0, 1, 2 equals each page's position in that list, and only the first page
 * passes false and R.string.empty.
 */
package com.dorrevex.printer.main.status

import com.dorrevex.printer.R

val firstPage = PrinterStatusItem(
    R.drawable.ic_printer_instruction_01,
    R.string.printer_status_disconnected_hint_01,
    R.string.printer_status_action_button_next,
    R.string.empty,
    0,
    false
)

val secondPage = PrinterStatusItem(
    R.drawable.ic_printer_instruction_02,
    R.string.printer_status_disconnected_hint_02,
    R.string.printer_status_action_button_next,
    R.string.printer_status_action_button_open_bluetooth_settings,
    1,
    true
)

val thirdPage = PrinterStatusItem(
    R.drawable.ic_printer_instruction_03,
    R.string.printer_status_disconnected_hint_03,
    R.string.printer_status_action_button_close,
    R.string.printer_status_action_button_get_help,
    2,
    true
)
