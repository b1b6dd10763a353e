/*
 * Three-value state for a profile fetch, with no data attached to any value.
 */
package com.dorrevex.platform.auth.domain

enum class UserProfileFetchState {
    LOADING,
    SUCCESS,
    ERROR,
}
