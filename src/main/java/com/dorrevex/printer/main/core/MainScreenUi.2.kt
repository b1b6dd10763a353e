package com.dorrevex.printer.main.core

import android.view.View.GONE
import android.view.View.VISIBLE
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.util.setTxtRes
import com.dorrevex.printer.widgets.ToolbarUiContract

private val screensWithToolbar = setOf(
	Screen.Preview,
	Screen.Photos,
	Screen.Albums,
	Screen.MyPrints,
	Screen.AlbumDetails,
	Screen.PrintAnimation,
)

private val screensWithBottomNavigation = setOf(
	Screen.Photos,
	Screen.Albums,
	Screen.MyPrints,
)

internal fun ToolbarUiContract.setupStartButtonFor(
	screen: Screen,
	printerStatusVisible: Boolean
) {
	val toolbarStartButton = startButton
	// The start button shows only an icon, so any text label is cleared first.
	toolbarStartButton.setTxtRes(null)
	// Order matters: while printer status is shown, the back icon wins even on Photos, Albums and
	// MyPrints, which would otherwise show the menu icon.
	when {
		printerStatusVisible -> {
			toolbarStartButton.visibility = VISIBLE
			toolbarStartButton.setIconResource(R.drawable.ic_back)
		}
		screen in setOf(Screen.Photos, Screen.Albums, Screen.MyPrints) -> {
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
	// Cleared on every call so the new_image label set for PrintAnimation does not stay on other
	// screens.
	toolbarEndButton.setTxtRes(null)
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
			// Icon 0 removes the icon, so only the text label shows.
			toolbarEndButton.setIconResource(0)
			toolbarEndButton.setTxtRes(R.string.new_image)
		}
		else -> {
			toolbarEndButton.visibility = GONE
		}
	}
	toolbarTitle.visibility = when(screen) {
		in setOf(Screen.AlbumDetails) -> VISIBLE
		else -> GONE
	}
	// The printer status button is hidden only on AlbumDetails, Splash and Permissions, and
	// visible on every other screen.
	val printerStatusVisibility = when (screen) {
		in setOf(Screen.AlbumDetails) -> GONE
		Screen.Splash, Screen.Permissions -> GONE
		else -> VISIBLE
	}
	printerStatusButton.visibility = printerStatusVisibility
}
