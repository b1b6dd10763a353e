/*
 * Declares a print stage timer: reset starts it, the log calls close stages, and trackEvent
 * reports them.
 */
package com.dorrevex.printer.logic.main.analytics

interface PrintingTimeLogger {
    fun reset()
    fun logTransferring()
    fun logPreparing()
    fun logYellow()
    fun logMagenta()
    fun logCyan()
    fun logOvercoat()
    fun trackEvent()
}
