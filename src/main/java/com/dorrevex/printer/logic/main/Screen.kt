package com.dorrevex.printer.logic.main

/**
 * requiresRecreate defaults to false; only Preview sets it to true.
 */
enum class Screen(val requiresRecreate: Boolean = false) {
    Splash,
    Permissions,
    Photos,
    Preview(true),
    MyPrints,
    Albums,
    AlbumDetails,
    Menu,
    LegalTexts,
    PrintAnimation
}
