package com.dorrevex.platform.auth.domain

import kotlinx.coroutines.flow.Flow

interface ObserveLoginStatusUseCase {
    /**
     * Emits a fresh LoginStatus whenever any input behind the login state changes.
     */
    val loginStatus: Flow<LoginStatus>
}
