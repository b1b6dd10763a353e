/*
 * Maps a Firebase user to Anonymous by uid, or to SignedIn with uid and email, using an empty
 * email when it is null.
 */
@file:JvmName("AuthRepositoryKt")

package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.FirebaseUser
import com.dorrevex.platform.auth.data.AuthUser

internal fun FirebaseUser.asAuthUser() = when {
    isAnonymous -> AuthUser.Anonymous(uid)
    else -> AuthUser.SignedIn(id = uid, email = email.orEmpty())
}
