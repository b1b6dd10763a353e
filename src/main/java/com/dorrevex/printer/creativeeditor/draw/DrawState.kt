/*
 * Holds a freehand drawing in Compose snapshot state: the brush properties, finished strokes, an
 * undo stack and the stroke in progress. A stroke runs startPath, then updatePath for each move,
 * then endPath, which pairs the path with the properties in force at that moment and appends it to
 * paths. undo and redo move the last pair between the two lists, and starting a new stroke clears
 * the redo list.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

class DrawState {
  var pathProperties: PathProperties by mutableStateOf(
    PathProperties(
      styleLine = StyleLine.THIN,
      color = Color.Black,
      strokeCap = StrokeCap.Round,
      strokeJoin = StrokeJoin.Round,
    ),
  )

  var paths: SnapshotStateList<Pair<Path, PathProperties>> = mutableStateListOf()
  val pathsUndone: SnapshotStateList<Pair<Path, PathProperties>> = mutableStateListOf()

  var currentPath: Path? by mutableStateOf(null)
  var lastPoint: Offset? by mutableStateOf(null)
  var redrawTick by mutableIntStateOf(0)

  fun setLine(line: StyleLine) {
    pathProperties = pathProperties.copy(styleLine = line)
  }

  fun setColor(color: Color) {
    pathProperties = pathProperties.copy(color = color)
  }

  fun setAlpha(alpha: Float) {
    pathProperties = pathProperties.copy(opacity = alpha)
  }

  val hasPaths: Boolean get() = paths.isNotEmpty()
  val canUndo: Boolean get() = paths.isNotEmpty()
  val canRedo: Boolean get() = pathsUndone.isNotEmpty()

  fun startPath(offset: Offset) {
    lastPoint = offset
    // A new stroke makes earlier undone strokes unreachable by redo.
    pathsUndone.clear()
    currentPath = Path().apply { moveTo(offset.x, offset.y) }
  }

  // Smooths the stroke by curving through the previous point towards the midpoint.
  fun updatePath(from: Offset, to: Offset) {
    val mid = midPoint(from, to)
    currentPath?.quadraticTo(from.x, from.y, mid.x, mid.y)
    // The path is changed in place, which snapshot state does not track, so this counter is the
    // state change observers can react to.
    redrawTick++
  }

  fun endPath() {
    lastPoint = null
    val last = currentPath
    // Calling endPath with no stroke in progress adds nothing.
    if (last != null) paths.add(last to pathProperties)
    currentPath = null
  }

  fun undo() {
    paths.removeLastOrNull()?.let { pathsUndone.add(it) }
  }

  fun redo() {
    pathsUndone.removeLastOrNull()?.let { paths.add(it) }
  }
}
