/*
 * Builds Home's bottom tab bar: one centred label per Tab, side by side in equal widths, with the
 * selected label pink and the others grey. Callers get taps through selectedTabS, which turns each
 * label's clicks into its tab, and restyle the labels with setTab.
 */
package com.dorrevex.printer.widgets

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.tabs.Tab
import com.dorrevex.printer.util.isDarkModeEnabled

import io.reactivex.Observable

import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.textView

class BottomNavigationUi(override val ctx: Context) : BottomNavigationUiContract {

  private val selectedColor = ctx.color(R.color.pink)
  private val unselectedColor = ctx.color(R.color.gray)

  /**
   * associateWith keeps the order of Tab.values(), so the labels run left to right in enum order;
   * it must stay above root and init, since Kotlin runs initializers top to bottom.
   */
  private val tabViews: Map<Tab, TextView> = Tab.values().associateWith { tab ->
    textView {
      gravity = Gravity.CENTER
      setText(
        when (tab) {
          Tab.PHOTOS -> R.string.home_title
          Tab.ALBUMS -> R.string.albums_title
          Tab.PRINTS -> R.string.my_prints_title
        }
      )
    }
  }

  override val root: View = linearLayout {
    orientation = LinearLayout.HORIZONTAL
    elevation = 1f
    // Chosen once when the view is built, like the toolbar's.
    backgroundColor = if (ctx.isDarkModeEnabled) color(R.color.cod_grey) else color(R.color.white)
    // Zero width and weight 1 share the bar evenly; with three tabs, each gets a third.
    tabViews.values.forEach { add(it, lParams(width = 0, height = dp(56)) { weight = 1f }) }
  }

  /**
   * Subscribing sets the tab views' click listeners, replacing any other ones.
   */
  override val selectedTabS: Observable<Tab> = Observable.merge(tabViews.map { (tab, view) -> view.clicks().map { tab } })

  override fun setTab(tab: Tab) {
    // Every label is restyled, so no memory of the previous tab is needed.
    tabViews.forEach { (each, view) ->
      view.isSelected = each == tab
      view.setTextColor(if (each == tab) selectedColor else unselectedColor)
    }
  }

  /**
   * The bar starts with PHOTOS selected before any tap.
   */
  init {
    setTab(Tab.PHOTOS)
  }
}
