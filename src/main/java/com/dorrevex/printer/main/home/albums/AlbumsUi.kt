/*
 * Builds the albums screen in code as a vertical column holding a title, a progress bar and a
 * two-column grid of albums. Callers drive it through the properties: assigning albumList fills
 * the grid, isLoaderVisible shows or hides the spinner, and albumClickS emits the adapter's click
 * events.
 */
package com.dorrevex.printer.main.home.albums

import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.txtRes
import com.dorrevex.printer.widgets.SimpleListAdapter
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.bottomPadding
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.styles.AndroidStyles
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.topPadding

class AlbumsUi(override val ctx: Context) :
    AlbumsScreenUiContract {

    private val albumsTitle = textView(R.id.albums_title_text_view, theme = R.style.PhotosTitleText) {
        txtRes = R.string.albums_title
    }

    /**
     * Lazy, but first read by the RecyclerView initializer below, so the grid and albumClickS
     * share one adapter; each row comes from AlbumsItemUiImpl.
     */
    private val albumsAdapter by lazy {
        SimpleListAdapter<Album>(
            createItemUi = { AlbumsItemUiImpl(ctx) }
        )
    }
    private val albumsRecyclerView = recyclerView(R.id.photos_recycler_view) {
        adapter = albumsAdapter
        // Span count 2 gives two columns, scrolling vertically and not reversed.
        layoutManager = GridLayoutManager(null, 2, RecyclerView.VERTICAL, false)
        clipToPadding = true
    }

    private val progressBar = AndroidStyles(ctx).progressBar.default()

    /**
     * Read once at construction from the adapter; assigning a new value does not change what the
     * adapter emits.
     */
    override var albumClickS: Observable<Int> = albumsAdapter.clickS

    override val root = verticalLayout {
        // Colour is picked once from the dark-mode state when the view is built.
        backgroundColor = color(if (ctx.isDarkModeEnabled) R.color.cod_grey else R.color.white)
        topPadding = dip(56)
        bottomPadding = dip(56)
        add(
            albumsTitle, lParams(wrapContent, wrapContent) {
                marginStart = dip(14)
                topMargin = dip(14)
            }
        )
        add(progressBar, lParams(wrapContent, wrapContent) {
            marginStart = dip(14)
        })
        add(
            albumsRecyclerView,
            lParams(matchParent, wrapContent) {
                marginStart = dip(14)
            })
    }

    /**
     * Delegates to the adapter, so assigning replaces the whole list shown.
     */
    override var albumList: List<Album>
        get() = albumsAdapter.items
        set(value) {
            albumsAdapter.items = value
        }

    override var isLoaderVisible: Boolean
        get() = progressBar.isVisible
        set(value) {
            // The isVisible setter uses GONE when false, so the grid moves up into the space the
            // spinner held.
            progressBar.isVisible = value
        }
}
