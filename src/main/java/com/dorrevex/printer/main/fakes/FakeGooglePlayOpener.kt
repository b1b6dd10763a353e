/*
 * Opener whose open call does nothing and returns Unit.
 */
package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.menu.GooglePlayOpener

class FakeGooglePlayOpener : GooglePlayOpener {
    override fun open() = Unit
}
