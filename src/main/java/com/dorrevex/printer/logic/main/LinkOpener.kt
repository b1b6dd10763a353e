package com.dorrevex.printer.logic.main

import android.content.Context

interface LinkOpener {
    /**
     * Suspending, so callers must open links from inside a coroutine.
     */
    suspend fun open(url: String)

    /**
     * Opens the link from the given context; a null context drops it.
     */
    suspend fun open(url: String, context: Context?)
}
