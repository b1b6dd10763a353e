/*
 * A HomeAction that holds the chosen Tab; its equality follows that tab value.
 */
package com.dorrevex.printer.logic.main

import com.dorrevex.printer.logic.main.tabs.Tab

data class SelectTab(val tab: Tab) : HomeAction()
