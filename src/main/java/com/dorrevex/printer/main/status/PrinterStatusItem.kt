/*
 * Holds the resource ids and zero-based step index that PrinterStatusItemUi renders for one step.
 */
package com.dorrevex.printer.main.status

data class PrinterStatusItem(
    val imageDrawable: Int,
    val instructionTextRes: Int,
    val nextButtonText: Int,
    val actionButtonText: Int,
    val position: Int,
    val isActionButtonVisible: Boolean
)
