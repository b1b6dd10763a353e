/*
 * Identifies which app is running, each with a fixed string id.
 */
package com.dorrevex.platform.auth.data

enum class AppType(val id: String) {
    PHOTO(id = "photo"),
    HI_PRINT(id = "hi-print"),
}
