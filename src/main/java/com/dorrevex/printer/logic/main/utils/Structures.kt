/*
 * Declares a default zoom factor of one half, private to this file.
 */
package com.dorrevex.printer.logic.main.utils

private const val DEFAULT_ZOOM = 0.5f
