/*
 * Request body for the email sign-in call, naming the calling app.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

internal data class SignInEmailData(

    @param:Json(name = "email")
    val email: String,

    @param:Json(name = "fromApp")
    val fromApp: String,
)
