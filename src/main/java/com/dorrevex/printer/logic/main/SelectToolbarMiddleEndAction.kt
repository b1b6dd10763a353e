/*
 * A field-free MainAction singleton, identified only by its type.
 */
package com.dorrevex.printer.logic.main

object SelectToolbarMiddleEndAction : MainAction
