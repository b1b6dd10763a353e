/*
 * A MainAction singleton with no data, so one instance serves every dispatch.
 */
package com.dorrevex.printer.logic.main

object SelectToolbarStartAction : MainAction
