/*
 * Declares what a toolbar UI gives its callers: its buttons and title, a writable icon status and
 * enabled state, and a stream of status-button clicks, on top of the Ui root and context.
 */
package com.dorrevex.printer.widgets

import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.dorrevex.printer.logic.main.printer.PrinterIcon

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

interface ToolbarUiContract : Ui {
  val startButton: MaterialButton
  val printerStatusButton: MaterialButton
  val middleEndButton: MaterialButton
  val toolbarTitle: TextView
  val endButton: MaterialButton
  var printerIconStatus: PrinterIcon
  var isEnabled: Boolean
  val printerStatusClickS: Observable<Unit>
}
