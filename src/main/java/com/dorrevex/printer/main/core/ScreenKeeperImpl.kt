/*
 * Turns the keep-screen-on window flag on or off for the current main activity; when there is no
 * such activity, both calls do nothing.
 */
package com.dorrevex.printer.main.core

import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.dorrevex.printer.logic.main.ScreenKeeper

object ScreenKeeperImpl : ScreenKeeper {

    /**
     * Read afresh on each access, so it follows whichever activity is current rather than holding
     * one.
     */
    private val activity: MainActivity?
        get() = DI.provideActivity() as? MainActivity

    private val window: Window?
        get() = activity?.window

    override fun enableScreenKeptOn() {
        window?.addFlags(FLAG_KEEP_SCREEN_ON)
    }

    override fun disableScreenKeptOn() {
        window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }

}
