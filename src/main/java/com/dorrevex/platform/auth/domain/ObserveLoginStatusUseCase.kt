/*
 * Converts profile responses into domain profiles and reads the current login status once.
 * toUserProfile writes the customer's SVG signature, when present, to a cache file on the IO
 * context and keeps that file's path. It then copies the display name, photo URL and loyalty
 * fields. getLoggedInStatusOrNull waits for the first emitted status and returns it only when it
 * is LoggedIn.
 */
package com.dorrevex.platform.auth.domain

import android.content.Context
import com.dorrevex.platform.auth.data.api.UserProfileResponse
import com.dorrevex.platform.threading.CoroutineContextProvider
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

interface ObserveLoginStatusUseCase {
    val loginStatus: Flow<LoginStatus>
}

suspend fun UserProfileResponse.toUserProfile(
    coroutineContextProvider: CoroutineContextProvider,
    context: Context,
): UserProfile {
    val svgSignatureString = customer.signature?.content
    // Null signature content skips the file write, leaving signatureFilePath null.
    val sharedSvgSignatureFile = svgSignatureString
        ?.createTempSvgFile(coroutineContextProvider, context)
    return UserProfile(
        displayName = customer.displayName,
        photoUrl = customer.photoUrl,
        signatureFilePath = sharedSvgSignatureFile?.absolutePath,
        loyalty = with(customer.loyalty) {
            Loyalty(
                pointsBalance,
                pointsEarned,
                pointsNeeded,
                currentTierIndex,
                currentTierPoints,
                nextTierIndex,
                isLastTier,
            )
        },
    )
}

private suspend fun String.createTempSvgFile(
    coroutineContextProvider: CoroutineContextProvider,
    context: Context,
): File = withContext(coroutineContextProvider.io) {
    // The file name is fixed, so each call overwrites the previous signature file in the cache
    // directory.
    File(context.cacheDir, ObserveLoginStatusUseCaseDefaults.SIGNATURE_FILE_NAME).also { it.writeText(this@createTempSvgFile) }
}

/**
 * Returns null if the flow completes without emitting or if its first status is not LoggedIn.
 */
suspend fun ObserveLoginStatusUseCase.getLoggedInStatusOrNull() =
    loginStatus.firstOrNull() as? LoginStatus.LoggedIn
