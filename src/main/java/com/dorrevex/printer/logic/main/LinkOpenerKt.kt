/*
 * Holds link constants; JvmName fixes the Java facade class name as LinkOpenerKt.
 */
@file:JvmName("LinkOpenerKt")

package com.dorrevex.printer.logic.main

const val FAQ_LINK = "https://vendor.example/help-hiprint2x3"
const val BUY_PAPER_LINK = "https://vendor.example/hiprint2x3-paper"
