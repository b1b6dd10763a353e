/*
 * Reads asset metadata by key to expose URIs, thumbnails and durations, falling back when a key is
 * missing.
 */
package ly.img.editor.core.ui.library

import ly.img.engine.Asset

/**
 * If there is no thumbUri, this falls back to uri, which is empty when that key is also missing.
 */
val Asset.thumbnailUri: String
    get() = getMeta("thumbUri") ?: uri

val Asset.uri: String
    get() = getMeta("uri") ?: ""

val Asset.duration: Double?
    get() = getMeta("duration")?.toDoubleOrNull()

val Asset.formattedDuration: String
    get() {
        // toInt truncates, so 125.9 gives 2:05. A missing or unparsable duration gives an empty
        // string.
        val durationInSeconds = duration?.toInt() ?: return ""
        val minutes = durationInSeconds / 60
        val remainingSeconds = durationInSeconds % 60
        return String.format("%d:%02d", minutes, remainingSeconds)
    }

fun Asset.getMeta(key: String): String? = meta?.get(key)

fun Asset.getMeta(
    key: String,
    default: String,
) = getMeta(key) ?: default
