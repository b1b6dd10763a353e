/*
 * Keeps one shared composable lambda, dragHandle, which shows PolaroidDragHandle with its argument
 * set to true.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.runtime.Composable
import com.dorrevex.printer.designsystem.PolaroidDragHandle

internal object ComposableSingletonsDrawToolBottomSheetKt {
  internal val dragHandle: @Composable () -> Unit = {
    PolaroidDragHandle(true)
  }
}
