/*
 * Awaits the user's Firebase ID token without forcing a refresh, and yields null on any failure.
 */
package com.dorrevex.platform.auth.utils

import com.google.firebase.auth.FirebaseUser

import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseUser.getUserTokenOrNull(): String? = runCatching {
    getIdToken(false).await().token
}.getOrNull()
