@file:JvmName("MyPrintsScreenUiKt")

package com.dorrevex.printer.main.home.prints

/**
 * Ratio of swipe item revealed part of total width.
 */
internal const val SWIPE_TO_DELETE_REVEALED_WIDTH = 0.05f

/**
 * Duration of the swipe to delete reveal animation in milliseconds.
 */
internal const val SWIPE_TO_DELETE_ANIM_DURATION = 500L

/**
 * Delay of the swipe to delete animation in milliseconds.
 */
internal const val SWIPE_TO_DELETE_ANIM_DELAY = 1000L
