/*
 * Connects the photos screen views to the main state and turns their events into actions. Item
 * click positions become SelectImage actions on actionS, and bindToStateUntil copies three
 * photos-state streams into the screen's list, scroll position and loader visibility until untilS
 * emits.
 */
package com.dorrevex.printer.main.home.photos

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.home.photos.PhotosAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class PhotosScreenUi(ctx: Context) : FragmentScreenUi<PhotosUi>(PhotosScreenImpl(ctx)) {


    /**
     * With a single source, the merge emits exactly the click actions, each position passed
     * through unchanged.
     */
    override val actionS: Observable<out PhotosAction> = Observable.mergeArray(
        ui.photosItemClickS.map { position ->
            PhotosAction.SelectImage(position)
        }
    )

    override fun bindToStateUntil(
        state: MainState,
        untilS: ObservableSource<Unit>
    ) {
        state.homeS.photosS.let {
            it.photosImageS.subscribeUntil(untilS) { photoImages ->
                ui.photosImagesList = photoImages
            }
            it.scrollPositionS.subscribeUntil(untilS) { scrollPosition ->
                ui.scrollPosition = scrollPosition
            }
            it.isInProgressS.subscribeUntil(untilS) { isInProgress ->
                ui.isLoaderVisible = isInProgress
            }
        }
    }
}
