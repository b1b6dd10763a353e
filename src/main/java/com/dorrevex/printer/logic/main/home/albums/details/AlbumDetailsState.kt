/*
 * Holds the album-details image list and scroll position in relays that replay their latest value,
 * alongside the shared and preview state.
 */
package com.dorrevex.printer.logic.main.home.albums.details

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.logic.main.preview.PreviewState

class AlbumDetailsState(
    override val commonS: CommonState,
    val previewS: PreviewState
) : BaseState {
    val albumImageS: BehaviorRelay<List<PhotoImage>> = createState(emptyList())
    val scrollPositionS: BehaviorRelay<Int> = createState(0)

    /**
     * Only the scroll position is reset, and the image list keeps its last value.
     */
    override fun clearState() {
        scrollPositionS.put(0)
    }
}
