/*
 * States of a locale fetch; Success carries no data and only marks completion.
 */
package com.dorrevex.platform.auth.domain

sealed interface FetchLocaleResult {
    data object Loading : FetchLocaleResult
    data object Success : FetchLocaleResult
    data object Failed : FetchLocaleResult
    data object Unavailable : FetchLocaleResult
}
