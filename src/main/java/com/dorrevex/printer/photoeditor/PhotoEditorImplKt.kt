/*
 * Helpers that pick PNG export by a case-insensitive suffix and tell landscape after rotation, so
 * 3000x4000 at 90 degrees counts as landscape.
 */
package com.dorrevex.printer.photoeditor

import com.dorrevex.printer.logic.main.preview.PreviewImage
import java.util.Locale

internal fun String.endsWithPng(): Boolean =
    this
        .uppercase(Locale.ROOT)
        .endsWith("PNG")

internal fun PreviewImage.isLandscape(): Boolean =
    (width > height && (orientation == 0 || orientation == 180) ||
            width < height && (orientation == 90 || orientation == 270))
