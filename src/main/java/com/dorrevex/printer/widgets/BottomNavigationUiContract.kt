package com.dorrevex.printer.widgets

import com.dorrevex.printer.logic.main.tabs.Tab

import io.reactivex.Observable

import splitties.views.dsl.core.Ui

/**
 * The tab bar of Home: the tabs the user taps, and the tab shown as selected.
 */
interface BottomNavigationUiContract : Ui {
  /** Emits the tab the user tapped; [setTab] does not emit. */
  val selectedTabS: Observable<Tab>
  fun setTab(tab: Tab)
}
