/*
 * Logout as a suspending invoke operator, called like a function.
 */
package com.dorrevex.platform.auth.domain

interface LogoutUseCase {

    suspend operator fun invoke()

}
