package com.dorrevex.printer.main.core

/**
 * Fixed directory names, visible only within this module.
 */
internal const val PUBLIC_DIR_NAME = "HiPrint"
internal const val PRINTS_DIR_NAME = "Prints"
internal const val TEMPORARY_DIR_NAME = "tmp"
