/*
 * Helpers for drawing: fitting an image box inside a maximum size while keeping its proportions,
 * mapping Compose stroke caps and joins to Paint values, and finding a midpoint.
 */
package com.dorrevex.printer.creativeeditor.draw

import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

internal fun aspectFit(imageW: Float, imageH: Float, maxW: Float, maxH: Float): Pair<Float, Float> {
  val aspect = imageW / imageH
  val w = maxW
  val h = w / aspect
  // Width-limited first, height-limited if that overflows; for example, 400x200 into 300x100 has
  // aspect 2 and h 150 > 100, so it returns 200x100.
  return if (h <= maxH) w to h else (maxH * aspect) to maxH
}

internal fun StrokeCap.toAndroid(): Paint.Cap = when (this) {
  StrokeCap.Round -> Paint.Cap.ROUND
  StrokeCap.Square -> Paint.Cap.SQUARE
  StrokeCap.Butt -> Paint.Cap.BUTT
  else -> Paint.Cap.ROUND
}

internal fun StrokeJoin.toAndroid(): Paint.Join = when (this) {
  StrokeJoin.Round -> Paint.Join.ROUND
  StrokeJoin.Bevel -> Paint.Join.BEVEL
  StrokeJoin.Miter -> Paint.Join.MITER
  else -> Paint.Join.ROUND
}

internal fun midPoint(a: Offset, b: Offset): Offset =
  Offset((a.x + b.x) / 2f, (a.y + b.y) / 2f)
