/*
 * Connects the albums UI to the main state and action streams. Each Int emitted by albumClickS
 * becomes a SelectAlbum action. While bound, the album list and the progress flag from the state
 * are pushed into the UI until untilS emits.
 */
package com.dorrevex.printer.main.home.albums

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.home.albums.AlbumsAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class AlbumsScreenUi(ctx: Context) :
    FragmentScreenUi<AlbumsScreenUiContract>(AlbumsUi(ctx)) {

    override val actionS: Observable<out MainAction> = ui
        .albumClickS
        .map { AlbumsAction.SelectAlbum(it) }

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.homeS.albumsS.run {
            albumS.subscribeUntil(untilS) { ui.albumList = it }
            isInProgressS.subscribeUntil(untilS) { ui.isLoaderVisible = it }
        }
    }
}
