/*
 * A MainAction singleton that carries no data, so every use refers to the same instance.
 */
package com.dorrevex.printer.logic.main

object PrintingDone : MainAction
