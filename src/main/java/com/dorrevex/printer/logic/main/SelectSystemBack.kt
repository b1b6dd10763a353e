/*
 * A MainAction singleton with no fields, shared by every reference to it.
 */
package com.dorrevex.printer.logic.main

object SelectSystemBack : MainAction
