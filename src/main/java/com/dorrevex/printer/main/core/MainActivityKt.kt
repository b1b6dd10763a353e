/*
 * Navigation helpers for MainActivity: back stack lookups keyed by Screen.name, a factory that
 * maps each Screen to its ScreenUi, and per-screen transaction animations.
 */
@file:JvmName("MainActivityKt")

package com.dorrevex.printer.main.core

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.main.animation.PrintAnimationScreenUi
import com.dorrevex.printer.main.home.albums.AlbumDetailsScreenUi
import com.dorrevex.printer.main.home.albums.AlbumsScreenUi
import com.dorrevex.printer.main.home.photos.PhotosScreenUi
import com.dorrevex.printer.main.home.prints.MyPrintsScreenUi
import com.dorrevex.printer.main.menu.MenuLegalTextScreenUi
import com.dorrevex.printer.main.menu.MenuScreenUi
import com.dorrevex.printer.main.permissions.PermissionsScreenUi
import com.dorrevex.printer.main.preview.PreviewScreenUi
import com.dorrevex.printer.main.splash.SplashScreenUi

internal const val NAVIGATION_DEBOUNCE = 50

/**
 * Compares only the topmost entry, and an empty back stack returns false.
 */
internal fun isLastScreen(screen: Screen, fm: FragmentManager): Boolean =
    fm.backStackEntryCount != 0 && fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name == screen.name

/**
 * Scans from the bottom entry and returns on the first name match, so duplicate entries make no
 * difference.
 */
internal fun isInBackstack(screen: Screen, fm: FragmentManager): Boolean {
    for (i in 0 until fm.backStackEntryCount) {
        if (fm.getBackStackEntryAt(i).name == screen.name) {
            return true
        }
    }
    return false
}

/**
 * Any Screen not listed here throws IllegalStateException, so a new Screen needs a branch before
 * it can be navigated to.
 */
fun Context.createFragment(screen: Screen): ScreenUi<*> =
    when (screen) {
        Screen.Splash -> SplashScreenUi(this)
        Screen.Permissions -> PermissionsScreenUi(this)
        Screen.Photos -> PhotosScreenUi(this)
        Screen.MyPrints -> MyPrintsScreenUi(this)
        Screen.Albums -> AlbumsScreenUi(this)
        Screen.AlbumDetails -> AlbumDetailsScreenUi(this)
        Screen.Preview -> PreviewScreenUi(this)
        Screen.Menu -> MenuScreenUi(this)
        Screen.LegalTexts -> MenuLegalTextScreenUi(this)
        Screen.PrintAnimation -> PrintAnimationScreenUi(this)
        else -> throw IllegalStateException()
    }

internal fun FragmentTransaction.animate(screen: Screen) {
    when (screen) {
        // The four resources are enter, exit, pop enter and pop exit, so Menu gets its own
        // animations both when shown and when popped, and every other screen keeps the default
        // transition.
        Screen.Menu -> setCustomAnimations(
            R.anim.slide_in_left, R.anim.slide_out_right,
            R.anim.slide_in_right, R.anim.slide_out_left
        )
        else -> Unit
    }
}
