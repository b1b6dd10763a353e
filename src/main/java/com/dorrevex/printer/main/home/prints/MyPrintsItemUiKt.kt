/*
 * Shared width-to-height ratio string for print item images.
 */
@file:JvmName("MyPrintsItemUiKt")

package com.dorrevex.printer.main.home.prints

internal const val PRINT_RATIO = "16:10"
