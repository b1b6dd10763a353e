/*
 * Failure kinds for sending an email link; NETWORK covers unknown-host failures.
 */
package com.dorrevex.platform.auth.domain

enum class SendEmailLinkError {
    GENERIC,
    NETWORK,
}
