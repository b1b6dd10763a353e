/*
 * A MainAction singleton with no fields; its type alone identifies the event.
 */
package com.dorrevex.printer.logic.main

object SelectToolbarARAction : MainAction
