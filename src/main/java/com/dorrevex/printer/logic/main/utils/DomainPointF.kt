/*
 * Immutable float point that the zoom types use as a zoom centre.
 */
package com.dorrevex.printer.logic.main.utils

data class DomainPointF(val x: Float, val y: Float)
