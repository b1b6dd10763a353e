/*
 * Fixed name of the cache file that receives the SVG signature.
 */
package com.dorrevex.platform.auth.domain

internal object ObserveLoginStatusUseCaseDefaults {
    const val SIGNATURE_FILE_NAME = "signature.svg"
}
