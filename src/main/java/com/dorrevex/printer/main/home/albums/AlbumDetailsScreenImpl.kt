/*
 * Builds the album details screen: a four-column vertical photo grid inside a frame with 56dp of
 * top padding. Photos come in through albumPhotosImagesList, which reads and writes the diffing
 * adapter's items. Clicks go out through albumPhotosItemClickS, which is the adapter's clickS
 * stream. Setting scrollPosition jumps the grid to that index.
 */
package com.dorrevex.printer.main.home.albums

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.main.home.photos.PhotosItemUiImpl
import com.dorrevex.printer.widgets.ListDiffAdapter
import com.dorrevex.printer.widgets.PhotoItemDiffUtil
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.topPadding

class AlbumDetailsScreenImpl(override val ctx: Context) : AlbumDetailsUi {
    /**
     * The initial 0 is stored without running the setter, so the grid does not need to exist yet.
     * Only values above 0 scroll, so 0 or a negative value leaves the list where it is.
     */
    override var scrollPosition: Int = 0
        set(value) {
            field = value
            albumPhotosRecyclerView.run {
                if (value > 0) {
                    scrollToPosition(value)
                }
            }
        }

    /**
     * Created on first use, which is the adapter assignment in init. Each row is built by
     * PhotosItemUiImpl.
     */
    private val albumPhotosAdapter: ListDiffAdapter<PhotoImage> by lazy {
        ListDiffAdapter(
            PhotoItemDiffUtil(),
            { PhotosItemUiImpl(ctx) }
        )
    }

    override var albumPhotosImagesList: List<PhotoImage>
        get() = albumPhotosAdapter.items
        set(value) {
            albumPhotosAdapter.items = value
        }

    override val root: View

    private val albumPhotosRecyclerView: RecyclerView

    override val albumPhotosItemClickS: Observable<Int>

    init {
        albumPhotosRecyclerView = recyclerView(R.id.photos_recycler_view) {
            adapter = albumPhotosAdapter.apply {
                // Holds back restoring saved scroll state until the adapter has items.
                stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = GridLayoutManager(null, 4, GridLayoutManager.VERTICAL, false)
            clipToPadding = true
        }
        albumPhotosItemClickS = albumPhotosAdapter.clickS
        root = frameLayout {
            topPadding = dip(56)
            addView(
                albumPhotosRecyclerView,
                lParams(matchParent, matchParent) {
                    gravity = -1
                }
            )
        }
    }
}
