/*
 * Fixed print area size: 1024 wide by 640 high.
 */
package com.dorrevex.printer.logic.main.utils

const val PRINT_WIDTH = 1024
const val PRINT_HEIGHT = 640
