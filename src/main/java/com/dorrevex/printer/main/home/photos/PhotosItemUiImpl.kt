/*
 * Builds one photo cell view and binds a PhotoImage to it. A center-cropped image sits inside a
 * PhotosImageView with an overlay stacked above it; render loads the image from the item's content
 * path and mirrors its selection onto the overlay.
 */
package com.dorrevex.printer.main.home.photos

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.util.loadImage
import com.dorrevex.printer.widgets.PhotosImageView
import splitties.dimensions.dip
import splitties.resources.drawable
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.view

class PhotosItemUiImpl(override val ctx: Context) : PhotosItemUiContract {

    private val photosImage = ctx.view<ImageView>(R.id.home_cell_image_view) {
        scaleType = ImageView.ScaleType.CENTER_CROP
        foreground = drawable(R.drawable.photo_selector)
    }

    // Overlay showing the selection state of the cell
    private val imageSelectedView = View(ctx).apply {
        background = drawable(R.drawable.photo_selector)
    }

    override val root: View = ctx.view(::PhotosImageView) {
        addView(photosImage, lParams(matchParent, matchParent) {
            // The 1dp margin insets the image while the overlay still spans the full cell.
            margin = dip(1)
        })
        // Added last, so it draws above the image.
        addView(imageSelectedView, lParams(matchParent, matchParent))
    }

    override fun render(item: PhotoImage, position: Int) {
        photosImage.loadImage(Uri.parse(item.contentPath))
        imageSelectedView.isSelected = item.isSelected
    }
}
