/*
 * Two Text keys named for toast messages, usable wherever Toaster accepts Text.
 */
package com.dorrevex.printer.logic.main

enum class ToastText : Text {
    TOO_SMALL_FOR_CROP,
    TRANSPARENT_IMAGE
}
