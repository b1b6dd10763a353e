/*
 * Builds the main screen as one FrameLayout that stacks a full-size fragment container, a bottom
 * navigation bar, a fixed-height toolbar and a full-size printer-status overlay. The three widgets
 * start hidden and are shown later through their isVisible flags.
 */
package com.dorrevex.printer.main.core

import android.animation.LayoutTransition
import android.content.Context
import android.view.Gravity
import android.view.View
import com.dorrevex.printer.R
import com.dorrevex.printer.main.status.PrinterStatusUi
import com.dorrevex.printer.main.status.PrinterStatusUiContract
import com.dorrevex.printer.util.isVisible
import com.dorrevex.printer.widgets.BottomNavigationUi
import com.dorrevex.printer.widgets.BottomNavigationUiContract
import com.dorrevex.printer.widgets.TOOLBAR_HEIGHT
import com.dorrevex.printer.widgets.ToolbarUi
import com.dorrevex.printer.widgets.ToolbarUiContract
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class MainUiImpl(override val ctx: Context) : MainUi {

	override val printerStatusContainer: PrinterStatusUiContract = PrinterStatusUi(ctx).apply { isVisible = false }

	override val toolbar: ToolbarUiContract = ToolbarUi(ctx).apply { isVisible = false }
	override val bottomNavigation: BottomNavigationUiContract = BottomNavigationUi(ctx).apply { isVisible = false }

	/**
	 * FrameLayout draws later children over earlier ones, so the add order sets stacking: fragment
	 * content at the bottom, then navigation, then toolbar, with the status overlay on top.
	 */
	override val root: View = frameLayout(R.id.main_layout) {

		add(frameLayout(R.id.fragment_container), lParams(matchParent, matchParent))

		add(bottomNavigation.root, lParams (matchParent, wrapContent) {
			gravity = Gravity.BOTTOM
		})

		add(toolbar.root, lParams (matchParent, dip(TOOLBAR_HEIGHT)) {
			gravity = Gravity.TOP
		})

		// Added last and sized matchParent, so when visible it covers the fragments, toolbar and
		// navigation bar.
		add(printerStatusContainer.root, lParams(matchParent, matchParent))

		// Animates the children's appearance and disappearance when their visibility flags change.
		layoutTransition = LayoutTransition()
	}

	/**
	 * Returns the same id given to the fragment container above, so fragment transactions land in
	 * the bottom layer.
	 */
	override val fragmentContainerId: Int
		get() = R.id.fragment_container
}
