/*
 * Kinds of failure for handling an email link, carried by the Failed result.
 */
package com.dorrevex.platform.auth.domain

enum class HandleEmailLinkError {
    GENERIC,
    NETWORK
}
