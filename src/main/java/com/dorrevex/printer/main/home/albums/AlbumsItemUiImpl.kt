/*
 * Builds one album cell in code as a constraint layout: a square cover image with a title and an
 * image count stacked below it. The views are created once with the object. Each render call then
 * fills them from an Album, replacing the cover, the name and the count.
 */
package com.dorrevex.printer.main.home.albums

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.util.loadImage

import splitties.dimensions.dip
import splitties.resources.drawable
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class AlbumsItemUiImpl(override val ctx: Context) : AlbumsItemUi {

    private val albumsImage = imageView {
        id = R.id.albums_cell_image_view
        scaleType = ImageView.ScaleType.CENTER_CROP
        foreground = drawable(R.drawable.home_selected_item_foreground)
        background = drawable(R.drawable.round_outline)
        clipToOutline = true
    }

    private val albumTitle = textView(theme = R.style.AlbumTitleText)

    private val imagesCount = textView(theme = R.style.AlbumImageCountText)

    override val root: View = constraintLayout {
        // Width spans both parent edges and height is 0 with a 1:1 ratio, so the height is taken
        // from the width and the cover stays square. The image's bottom is tied 8dp above the
        // title.
        add(albumsImage, lParams(width = matchConstraints, height = 0) {
            topToTop = PARENT_ID
            topMargin = 0
            bottomToTop = albumTitle.existingOrNewId
            bottomMargin = dip(8)
            endToEnd = PARENT_ID
            marginEnd = 0
            startToStart = PARENT_ID
            marginStart = 0
            dimensionRatio = "1:1"
        })
        // The title sits directly above the count. Its start and end are both tied to the image,
        // which centres it horizontally under the cover.
        add(albumTitle, lParams(width = wrapContent, height = wrapContent) {
            bottomToTop = imagesCount.existingOrNewId
            bottomMargin = 0
            startToStart = albumsImage.existingOrNewId
            marginStart = 0
            endToEnd = albumsImage.existingOrNewId
            marginEnd = 0
        })
        add(imagesCount, lParams(width = wrapContent, height = wrapContent) {
            startToStart = albumsImage.existingOrNewId
            marginStart = 0
            endToEnd = albumsImage.existingOrNewId
            marginEnd = 0
            bottomToBottom = PARENT_ID
            bottomMargin = 0
        })
        // Padding is 14dp on the top and end only, so the start and bottom edges stay flush.
        setPadding(0, dip(14), dip(14), 0)
    }

    override fun render(item: Album, position: Int) {
        // The cover URI string is parsed to a Uri before loading, and the count shows the album's
        // size as text.
        albumsImage.loadImage(Uri.parse(item.coverUri))
        albumTitle.text = item.albumName
        imagesCount.text = item.size.toString()
    }
}
