/*
 * Contract for checking whether a string is an acceptable email address.
 */
package com.dorrevex.platform.utils.validation

interface EmailValidator {
    fun isValid(email: String): Boolean
}
