/*
 * Store page link that AppSharingImpl sends as the shared message text.
 */
package com.dorrevex.printer.main.settings

internal const val GOOGLE_PLAY_STORE_LINK =
    "https://play.google.com/store/apps/details?id=com.dorrevex.printer"
