/*
 * Home screen entry kinds: the templates carousel, plus an UNKNOWN value.
 */
package com.dorrevex.printer.logic.main.network

enum class HomeScreenItemType {
    TEMPLATES_CAROUSEL,
    UNKNOWN,
}
