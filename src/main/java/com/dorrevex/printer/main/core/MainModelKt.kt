@file:JvmName("MainModelKt")

package com.dorrevex.printer.main.core

import com.dorrevex.printer.logic.main.Screen

val screensWithCamera = setOf(Screen.Photos, Screen.Albums, Screen.MyPrints, Screen.AlbumDetails)

internal val screensWithMenu = setOf(Screen.Photos, Screen.Albums, Screen.MyPrints)

internal val menuScreens = setOf(Screen.Menu, Screen.LegalTexts)

// Keeps the part of toString() between the first '$' and the first '@'
internal fun Any.trimPackageAndAddress() =
    this.toString().substringAfter('$').substringBefore('@')
