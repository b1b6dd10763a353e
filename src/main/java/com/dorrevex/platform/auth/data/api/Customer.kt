/*
 * Signed-in user's profile parsed from JSON, with loyalty figures nested inside.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

data class Customer(

    @param:Json(name = "email")
    val email: String,

    @param:Json(name = "displayName")
    val displayName: String,

    @param:Json(name = "photoUrl")
    val photoUrl: String,

    @param:Json(name = "signature")
    val signature: Signature? = null,

    @param:Json(name = "loyalty")
    val loyalty: Loyalty,
)
