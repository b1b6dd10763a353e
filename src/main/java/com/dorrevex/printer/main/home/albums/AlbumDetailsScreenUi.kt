/*
 * Connects the album details view to the main state. Each click value from the view becomes a
 * SelectAlbumImage action. While bound, the album image list and scroll position flow from state
 * into the view until untilS emits.
 */
package com.dorrevex.printer.main.home.albums

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.home.albums.details.AlbumDetailsAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class AlbumDetailsScreenUi(
    ctx: Context
) : FragmentScreenUi<AlbumDetailsUi>(AlbumDetailsScreenImpl(ctx)) {

    /**
     * mergeArray has a single source here, so actionS emits exactly one action per click value.
     */
    override val actionS: Observable<out AlbumDetailsAction> =
        Observable.mergeArray(
            ui.albumPhotosItemClickS.map {
                AlbumDetailsAction.SelectAlbumImage(it)
            }
        )


    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        val albumDetails = state.homeS.albumsS.albumDetailS
        albumDetails.albumImageS
            .subscribeUntil(untilS) {
                ui.albumPhotosImagesList = it
            }
        albumDetails.scrollPositionS
            .subscribeUntil(untilS) {
                ui.scrollPosition = it
            }
    }
}
