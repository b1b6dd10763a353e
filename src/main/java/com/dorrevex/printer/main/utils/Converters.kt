/*
 * Copies the four edges between Android's Rect and the domain-layer DomainRect, in both
 * directions.
 */
package com.dorrevex.printer.main.utils

import android.graphics.Rect

import com.dorrevex.printer.logic.main.utils.DomainRect

fun Rect.toDomainRect(): DomainRect {
    return DomainRect(left = left, top = top, right = right, bottom = bottom)
}

fun DomainRect.toRect(): Rect {
    return Rect(left, top, right, bottom)
}
