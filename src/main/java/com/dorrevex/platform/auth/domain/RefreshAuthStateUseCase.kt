/*
 * Contract for refreshing auth state, invoked as a suspending function.
 */
package com.dorrevex.platform.auth.domain

interface RefreshAuthStateUseCase {
    suspend operator fun invoke()
}
