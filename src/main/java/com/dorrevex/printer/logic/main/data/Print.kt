package com.dorrevex.printer.logic.main.data

import org.threeten.bp.LocalDateTime

/**
 * LocalDateTime holds no zone, so times from different zones may misorder.
 */
data class Print (
    val contentPath: String,
    val lastPrintedTime: LocalDateTime
)
