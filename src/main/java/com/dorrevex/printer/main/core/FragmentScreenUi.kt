/*
 * Adds no members to ScreenUi; it only passes the wrapped Ui to its constructor.
 */
package com.dorrevex.printer.main.core

import splitties.views.dsl.core.Ui

abstract class FragmentScreenUi<UiContract : Ui>(ui: UiContract) : ScreenUi<UiContract>(ui)
