/*
 * Holds four integer padding values for web content, with a companion default of 12, 20, 16 and 4.
 */
package com.dorrevex.printer.main.ui.common

data class WebViewPadding(
    val contentPaddingHorizontal: Int,
    val headerPaddingVertical: Int,
    val bulletListPaddingStart: Int,
    val nestedBulletListPaddingStart: Int,
) {
    companion object {
        val DefaultPadding = WebViewPadding(12, 20, 16, 4)
    }
}
