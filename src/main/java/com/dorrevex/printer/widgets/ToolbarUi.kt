/*
 * Builds a toolbar in code as a constraint layout, with flat icon buttons pinned to the start,
 * centre and end and a title centred over it. One shared factory makes the buttons, so they all
 * look alike and follow dark mode as it is when the toolbar is built. Two setters push state into
 * the views: one swaps the status icon and one turns the buttons on or off together. Clicks on the
 * status button are exposed as an Observable.
 */
package com.dorrevex.printer.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.printer.PrinterIcon
import com.dorrevex.printer.util.isDarkModeEnabled

import io.reactivex.Observable

import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view

class ToolbarUi(override val ctx: Context) : ToolbarUiContract {

  /**
   * Properties start up in the order they are declared, so every button must be declared above
   * root and printerStatusClickS, which use them.
   */
  override val startButton: MaterialButton = toolbarButton(R.id.toolbar_start_button)

  // No tint, so the status icons keep their own colours
  override val printerStatusButton: MaterialButton = toolbarButton(R.id.toolbar_middle_button).apply {
    iconTint = null
  }

  override val middleEndButton: MaterialButton = toolbarButton(R.id.toolbar_middle_end_button)

  override val toolbarTitle: TextView = ctx.textView(theme = R.style.ToolbarTitleText) {
    id = View.NO_ID
  }
  override val endButton: MaterialButton = toolbarButton(R.id.toolbar_end_button)

  override val root: View = constraintLayout {
    id = View.NO_ID
    elevation = 1f
    // The colour is picked once here, so the background does not change if the mode switches
    // later.
    backgroundColor = if (ctx.isDarkModeEnabled) color(R.color.cod_grey) else color(R.color.white)
    add(startButton, lParams {
      startOfParent(dp(14))
      topOfParent()
    })

    // Pinning both start and end centres the button across the width.
    add(printerStatusButton, lParams {
      startOfParent()
      endOfParent()
      topOfParent()
    })

    // Pinning all four sides centres the title on both axes.
    add(toolbarTitle, lParams {
      startOfParent()
      endOfParent()
      topOfParent()
      bottomOfParent()
    })

    add(middleEndButton, lParams {
      endOfParent(dp(14))
      topOfParent()
    })
  }

  /**
   * A Kotlin initializer skips the setter, so the button has no status icon until the first
   * assignment.
   */
  override var printerIconStatus: PrinterIcon = PrinterIcon.Disconnected
    set(value) {
      // The tint is cleared again before each swap so every status icon keeps its own colours.
      printerStatusButton.iconTint = null
      printerStatusButton.setIconResource(
        when (value) {
          PrinterIcon.Ready -> R.drawable.ic_status_connected
          PrinterIcon.Warning -> R.drawable.ic_status_warning
          PrinterIcon.Error -> R.drawable.ic_status_error
          PrinterIcon.Disconnected -> R.drawable.ic_status_offline
          // BluetoothOff uses the same icon as Disconnected.
          PrinterIcon.BluetoothOff -> R.drawable.ic_status_offline
        }
      )
      field = value
    }

  /**
   * The title is not touched here, only the buttons.
   */
  override var isEnabled: Boolean = true
    set(value) {
      startButton.isEnabled = value
      printerStatusButton.isEnabled = value
      middleEndButton.isEnabled = value
      endButton.isEnabled = value
      field = value
    }

  /**
   * Emits one Unit for each tap on the status button.
   */
  override val printerStatusClickS: Observable<Unit> = printerStatusButton.clicks()

  /**
   * A flat toolbar button: no background or insets, its icon centred and tinted like its text in
   * the current mode.
   */
  private fun toolbarButton(id: Int): MaterialButton =
    ctx.view({ MaterialButton(it, null, com.google.android.material.R.attr.materialButtonStyle) }, id) {
      val contentColor = color(if (ctx.isDarkModeEnabled) R.color.white else R.color.black)
      backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
      stateListAnimator = null
      elevation = 0f
      insetTop = 0
      insetBottom = 0
      // Both the TextView and the View minimum width are set, so neither floor drops below 48dp.
      minWidth = dp(48)
      minimumWidth = dp(48)
      minHeight = dp(56)
      iconPadding = 0
      // With no text, icon gravity at text start puts the icon in the middle of the button.
      iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
      iconTint = ColorStateList.valueOf(contentColor)
      setTextColor(contentColor)
    }
}
