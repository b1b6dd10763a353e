/*
 * Validates emails by requiring the whole string to match the AndroidX email pattern.
 */
package com.dorrevex.platform.utils.validation

import androidx.core.util.PatternsCompat

internal class EmailValidatorImpl : EmailValidator {
    override fun isValid(email: String): Boolean {
        return PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }
}
