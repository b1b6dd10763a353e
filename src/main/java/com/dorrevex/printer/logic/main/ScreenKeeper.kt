/*
 * Two calls that switch keeping the screen awake on and off.
 */
package com.dorrevex.printer.logic.main

interface ScreenKeeper {
    fun enableScreenKeptOn()
    fun disableScreenKeptOn()
}
