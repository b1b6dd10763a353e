/*
 * Request body holding the anonymous token to migrate to a signed-in account.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

internal data class AnonymousUserData(

    @param:Json(name = "anonymousToken")
    val anonymousToken: String,
)
