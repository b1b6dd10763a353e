/*
 * Top-level reply of the user endpoint, holding one customer.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

data class UserProfileResponse(

    @param:Json(name = "customer")
    val customer: Customer,
)
