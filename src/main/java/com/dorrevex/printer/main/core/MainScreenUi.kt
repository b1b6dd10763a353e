/*
 * Binds the main screen's views to its state and turns its clicks into actions. The action stream
 * merges toolbar, printer-status and bottom-navigation events, and bindToStateUntil subscribes
 * view updates to the state streams until untilS emits. The current screen decides toolbar and
 * bottom-navigation visibility and sets up the toolbar buttons through setupButtonsFor and
 * setupStartButtonFor, using the screen sets below. Bottom-navigation visibility is written by two
 * subscriptions, so the latest emission of either wins.
 */
package com.dorrevex.printer.main.core

import android.content.Context
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.SelectTab
import com.dorrevex.printer.logic.main.SelectToolbarARAction
import com.dorrevex.printer.logic.main.SelectToolbarMiddleEndAction
import com.dorrevex.printer.logic.main.SelectToolbarStartAction
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.util.debounceUi
import com.dorrevex.printer.util.isVisible
import io.reactivex.Observable
import io.reactivex.ObservableSource
import android.view.View.GONE
import android.view.View.VISIBLE
import com.dorrevex.printer.R
import com.dorrevex.printer.util.txtRes
import com.dorrevex.printer.widgets.ToolbarUiContract

class MainScreenUi(ctx: Context) : ScreenUi<MainUi>(MainUiImpl(ctx)) {

    /**
     * Each source passes events through as they arrive. Both the dismiss event and a click on the
     * small component root become the same dismiss action, and the dialog button clicks are passed
     * on without mapping.
     */
    override val actionS: Observable<out MainAction> = Observable.mergeArray(
        ui.toolbar.startButton.clicks().map { SelectToolbarStartAction },
        ui.toolbar.printerStatusClickS.map { PrinterDialogAction.TogglePrinterDialogVisibilityAction },
        ui.toolbar.middleEndButton.clicks().map { SelectToolbarMiddleEndAction },
        ui.toolbar.endButton.clicks().map { SelectToolbarARAction },
        ui.printerStatusContainer.dismissEventS.map { PrinterDialogAction.DismissPrinterDialogAction },
        ui.printerStatusContainer.smallComponentRootClickS.map { PrinterDialogAction.DismissPrinterDialogAction },
        ui.printerStatusContainer.printerDialogButtonsClicks,
        ui.bottomNavigation.selectedTabS.map { SelectTab(it) }
    )

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Repeated equal screens are dropped, so the views are only reconfigured on a real screen
        // change.
        state.commonS.screenS
            .distinctUntilChanged()

            .debounceUi()
            .subscribeUntil(untilS) { screen ->
                ui.toolbar.isVisible = screen in screensWithToolbar
                // The combined subscription below also writes this and hides the bar while printer
                // status is visible; whichever emits last decides.
                ui.bottomNavigation.isVisible = screen in screensWithBottomNavigation
                ui.toolbar.setupButtonsFor(screen)
            }
        state.tabS
            .subscribeUntil(untilS) {
                this@MainScreenUi.ui.bottomNavigation.setTab(it)
            }



        // Emits only after both streams have emitted once, then on every change of either. For
        // example, on Photos with status visible, the start button shows the back icon and the
        // bottom bar is hidden; when status becomes false on Photos, the bar is shown again.
        Observable.combineLatest(
            listOf(state.commonS.screenS.distinctUntilChanged().debounceUi(), state.printerStatusS.isVisibleS)
        ) { args ->
            val screen = args[0] as Screen
            // Combining a list gives untyped arguments, so they are cast back in list order.
            val isVisible = args[1] as Boolean

            // The start button is set here rather than with the other buttons because its icon
            // depends on status visibility too.
            ui.toolbar.setupStartButtonFor(screen, isVisible)

            ui.bottomNavigation.isVisible = isVisible.not() && screen in screensWithBottomNavigation
        }.subscribeUntil(untilS)


        state.commonS.toolbarTitle.distinctUntilChanged()
        .debounceUi()
        .subscribeUntil(untilS) { title ->
            ui.toolbar.toolbarTitle.text = title
        }

        state.printerStatusS.apply {
            isVisibleS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.isVisible = it
            }
            printerIconS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.toolbar.printerIconStatus = it
            }
            isInteractionEnabledS.subscribeUntil(untilS) {
                // The whole toolbar is disabled while interaction is off.
                this@MainScreenUi.ui.toolbar.isEnabled = it
            }
            printerStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.printerState = it
            }
            batteryStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.batteryState = it
            }

            pageSelectedStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.bigComponentPageSelectedState = it
            }
            actionButtonSmallComponentStateS.subscribeUntil(untilS) {
                this@MainScreenUi.ui.printerStatusContainer.actionButtonSmallComponentState = it
            }
        }
    }

}

/**
 * Screens on which the toolbar is shown; on any other screen it is hidden.
 */
private val screensWithToolbar = setOf(
	Screen.Preview,
	Screen.Photos,
	Screen.Albums,
	Screen.MyPrints,
	Screen.AlbumDetails,
	Screen.PrintAnimation,
)

/**
 * Screens that show the bottom navigation, and only while printer status is hidden.
 */
private val screensWithBottomNavigation = setOf(
	Screen.Photos,
	Screen.Albums,
	Screen.MyPrints,
)

/**
 * Cases are checked in order, so visible printer status puts a back icon on the start button
 * whatever the screen. Otherwise, menu screens get a menu icon, three screens get a back icon and
 * all others hide the button.
 */
internal fun ToolbarUiContract.setupStartButtonFor(
	screen: Screen,
	printerStatusVisible: Boolean
) {
	val toolbarStartButton = startButton
	// Text is cleared so only the icon shows.
	toolbarStartButton.txtRes = null
	when {
		printerStatusVisible -> {
			toolbarStartButton.visibility = VISIBLE
			toolbarStartButton.setIconResource(R.drawable.ic_back)
		}
		screen in screensWithMenu -> {
			toolbarStartButton.visibility = VISIBLE
			toolbarStartButton.setIconResource(R.drawable.ic_menu)
		}
		screen in setOf(Screen.Preview, Screen.AlbumDetails, Screen.PrintAnimation) -> {
			toolbarStartButton.visibility = VISIBLE
			toolbarStartButton.setIconResource(R.drawable.ic_back)
		}
		else -> {
			toolbarStartButton.visibility = GONE
		}
	}
}

internal fun ToolbarUiContract.setupButtonsFor(
	screen: Screen
) {
	val toolbarMiddleEndButton = middleEndButton
	when {
		screen in setOf(Screen.Photos, Screen.Albums, Screen.MyPrints) -> {
			toolbarMiddleEndButton.visibility = VISIBLE
			toolbarMiddleEndButton.setIconResource(R.drawable.ic_camera)
		}
		screen in setOf(Screen.Preview) -> {
			toolbarMiddleEndButton.visibility = VISIBLE
			toolbarMiddleEndButton.setIconResource(R.drawable.ic_settings)
		}
		else -> {
			toolbarMiddleEndButton.visibility = GONE
		}
	}
	val toolbarEndButton = endButton
	// Cleared on every call so the text set for PrintAnimation does not stay on the button on
	// later screens.
	toolbarEndButton.txtRes = null
	when (screen) {
		Screen.Photos,
		Screen.Albums,
		Screen.MyPrints -> {
			toolbarEndButton.visibility = VISIBLE
			toolbarEndButton.setIconResource(R.drawable.ic_add_ar_media)
		}
		Screen.Preview -> {
			toolbarEndButton.visibility = VISIBLE
			toolbarEndButton.setIconResource(R.drawable.ic_add_preview)
		}
		Screen.PrintAnimation -> {
			toolbarEndButton.visibility = VISIBLE
			// Icon 0 removes the icon so the text label stands alone.
			toolbarEndButton.setIconResource(0)
			toolbarEndButton.txtRes = R.string.new_image
		}
		else -> {
			toolbarEndButton.visibility = GONE
		}
	}
	// The title is shown only on AlbumDetails.
	toolbarTitle.visibility = when(screen) {
		in setOf(Screen.AlbumDetails) -> VISIBLE
		else -> GONE
	}
	// The printer status button is hidden on AlbumDetails, Splash and Permissions and shown
	// everywhere else.
	val printerStatusVisibility = when (screen) {
		in setOf(Screen.AlbumDetails) -> GONE
		Screen.Splash, Screen.Permissions -> GONE
		else -> VISIBLE
	}
	printerStatusButton.visibility = printerStatusVisibility
}
