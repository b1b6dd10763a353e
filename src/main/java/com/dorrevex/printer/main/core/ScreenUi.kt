/*
 * Base for screen UIs that wraps a splitties Ui, exposing its context and root unchanged while
 * subclasses add an action stream and an optional state binding.
 */
package com.dorrevex.printer.main.core

import android.content.Context
import android.view.View
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import splitties.views.dsl.core.Ui

abstract class ScreenUi<UiContract : Ui>(val ui: UiContract) : Ui {

    abstract val actionS: Observable<out MainAction>

    /**
     * The default does nothing, so screens that show no model state need not override it.
     */
    open fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) = Unit

    override val ctx: Context
        get() = ui.ctx

    override val root: View
        get() = ui.root

}
