/*
 * Specialises ItemUiContract to PrinterStatusItem, the contract that PrinterStatusItemUi
 * implements.
 */
package com.dorrevex.printer.main.status

import com.dorrevex.printer.widgets.ItemUiContract

interface PrinterStatusItemUiContract : ItemUiContract<PrinterStatusItem>
