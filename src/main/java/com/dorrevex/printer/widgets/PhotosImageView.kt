package com.dorrevex.printer.widgets

import android.content.Context
import android.widget.FrameLayout

/**
 * A photo cell of the grids: a FrameLayout that is always as tall as it is wide, so each row of
 * the grid is square whatever the photos' sizes.
 */
class PhotosImageView(context: Context) : FrameLayout(context) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }
}
