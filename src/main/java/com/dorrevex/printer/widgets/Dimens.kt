/*
 * Shared bar heights as unitless integer constants; callers choose the scale.
 */
package com.dorrevex.printer.widgets

const val STATUS_BAR_HEIGHT = 24

const val TOOLBAR_HEIGHT = 56
const val BOTTOM_BAR_HEIGHT = 56
