/*
 * Names the three tabs that TabLogic switches on to choose a logic routine.
 */
package com.dorrevex.printer.logic.main.tabs

enum class Tab {
    PHOTOS,
    ALBUMS,
    PRINTS;
}
