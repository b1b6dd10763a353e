/*
 * Defines the actions the preview screen sends as MainAction values. Object actions carry no data.
 * Data-class actions carry a position, a copy count, a rect or zoom data.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData

sealed class PreviewAction : MainAction {

  data class SelectImage(val pos: Int) : PreviewAction()

  object SelectEdit : PreviewAction()
  /**
   * With no argument, a single copy is requested.
   */
  data class Print(val copies: Int = 1) : PreviewAction()
  object CancelPrint : PreviewAction()

  object SelectMinus : PreviewAction()
  object SelectPlus : PreviewAction()

  data class PreviewReady(val rect: DomainRect) : PreviewAction()
  data class UndoEdit(val pos: Int = 0) : PreviewAction()
  /**
   * position defaults to 0, as UndoEdit's pos does.
   */
  data class UpdateZoom(val zoomData: ZoomData, val position: Int = 0) : PreviewAction()

  object ConfirmImageTooSmall : PreviewAction()
  object ConfirmNotEnoughSpace : PreviewAction()
}
