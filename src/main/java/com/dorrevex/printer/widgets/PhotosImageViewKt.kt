@file:JvmName("PhotosImageViewKt")

package com.dorrevex.printer.widgets

import android.content.Context
import android.view.View
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.wrapCtxIfNeeded

/**
 * @receiver  An Android context to use for the view.
 */
fun Context.photosImageView(
  id: Int = View.NO_ID,
  theme: Int = 0,
  initPhotosView: PhotosImageView.() -> Unit = {}
) = PhotosImageView(wrapCtxIfNeeded(theme)).apply {

  // A theme of 0 uses the context as is. The id is set before the init block so the block can
  // override it.
  this.id = id

  initPhotosView()
}

/**
 * @receiver  An Ui instance to use.
 */
fun Ui.photosImageView(
  id: Int = View.NO_ID,
  theme: Int = 0,
  initPhotosView: PhotosImageView.() -> Unit = {}
) = PhotosImageView(ctx.wrapCtxIfNeeded(theme)).apply {

  this.id = id

  initPhotosView()
}
