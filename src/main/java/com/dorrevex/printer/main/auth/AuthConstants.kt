/*
 * Defines one module-internal constant holding the auth app name string.
 */
package com.dorrevex.printer.main.auth

internal const val AUTH_FIREBASE_APP_NAME = "auth"
