package com.dorrevex.printer.logic.main

import com.dorrevex.printer.common.PrinterType

/**
 * The app knows one paper shop link, so every printer type opens the same page.
 */
fun PrinterType.getBuyPaperLink(): String = BUY_PAPER_LINK
