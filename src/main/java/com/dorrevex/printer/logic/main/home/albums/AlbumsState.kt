/*
 * Holds the albums screen's state: the loaded album list, a progress flag that AlbumsLogic sets
 * while loading, and the nested album-details state. The details state gets the same CommonState
 * and PreviewState.
 */
package com.dorrevex.printer.logic.main.home.albums

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.Album
import com.dorrevex.printer.logic.main.home.albums.details.AlbumDetailsState
import com.dorrevex.printer.logic.main.preview.PreviewState

class AlbumsState(
    override val commonS: CommonState,
    previewS: PreviewState,
) : BaseState {
    /**
     * Starts empty and receives its value only after getAlbums returns.
     */
    val albumS: BehaviorRelay<List<Album>> = createState(emptyList<Album>())
    val albumDetailS = AlbumDetailsState(commonS, previewS)
    val isInProgressS: BehaviorRelay<Boolean> = createState(false)
}
