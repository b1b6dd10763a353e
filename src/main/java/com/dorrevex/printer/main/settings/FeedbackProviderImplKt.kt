/*
 * Puts three newlines before a string, e.g. "abc" becomes "\n\n\nabc".
 */
package com.dorrevex.printer.main.settings

internal fun String.prependedByEmptyLines(): String = "\n\n\n$this"
