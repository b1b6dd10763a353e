/*
 * Returns the EXTRA_STREAM URI as a string when the intent's MIME type starts with image/;
 * otherwise, or if the extra is not a Uri, it returns null.
 */
package com.dorrevex.printer.main.utils

import android.content.Intent
import android.net.Uri

val Intent.sharedImagePath: String?
    get() {
        return if (isSharingImage()) {
            @Suppress("DEPRECATION")
            (getParcelableExtra(Intent.EXTRA_STREAM) as? Uri)?.toString()
        } else null
    }

private fun Intent.isSharingImage(): Boolean {
    return type?.startsWith("image/") == true
}
