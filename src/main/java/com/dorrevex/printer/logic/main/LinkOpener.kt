package com.dorrevex.printer.logic.main

interface LinkOpener {
    /**
     * Suspending, so callers must open links from inside a coroutine.
     */
    suspend fun open(url: String)
}
