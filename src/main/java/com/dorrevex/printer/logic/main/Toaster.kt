/*
 * Shows a short message from either a Text key or a raw string.
 */
package com.dorrevex.printer.logic.main

interface Toaster {
    operator fun invoke(text: Text)
    operator fun invoke(text: String)
}
