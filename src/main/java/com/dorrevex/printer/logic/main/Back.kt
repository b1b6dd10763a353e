/*
 * Provides Back as a singleton MainAction, so every emission is the same instance.
 */
package com.dorrevex.printer.logic.main

internal object Back : MainAction
