/*
 * Connects the prints list view to the main state and actions. Three view event streams become
 * MyPrintsAction values, merged into one action stream. Three fields of the home prints state are
 * pushed into the view, each subscribed with untilS.
 */
package com.dorrevex.printer.main.home.prints

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.home.prints.MyPrintsAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * My prints container
 */
class MyPrintsScreenUi(ctx: Context) : FragmentScreenUi<MyPrintsUi>(MyPrintsUiImpl(ctx)) {

    /**
     * The merged streams forward events in arrival order. The reveal-finish event carries no data,
     * so its value is dropped for the single FinishSwipeToDeleteReveal action.
     */
    override val actionS: Observable<out MainAction> = Observable.merge(
        ui.itemClicks.map { MyPrintsAction.SelectPrint(it) },
        ui.swipesToDelete.map { MyPrintsAction.SwipeToDelete(it) },
        ui.swipeToDeleteRevealFinishes.map { MyPrintsAction.FinishSwipeToDeleteReveal }
    )

    override fun bindToStateUntil(
        state: MainState,
        untilS: ObservableSource<Unit>
    ) {
        with(state.homeS.myPrintsS) {
            printsS.subscribeUntil(untilS) { ui.prints = it }
            isInProgressS.subscribeUntil(untilS) { ui.isLoaderVisible = it }
            // Only true triggers the reveal; a false emission leaves the view as it is.
            isDeletionBeforeRevealS.subscribeUntil(untilS) { isBeforeDeleteReveal ->
                if (isBeforeDeleteReveal) ui.revealSwipeToDelete()
            }
        }
    }
}
