/*
 * Single non-suspending open call, named for Google Play.
 */
package com.dorrevex.printer.logic.main.menu

interface GooglePlayOpener {
    fun open()
}
