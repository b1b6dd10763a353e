/*
 * Sealed MainAction subtype whose subclasses must share this package and module.
 */
package com.dorrevex.printer.logic.main

sealed class HomeAction : MainAction
