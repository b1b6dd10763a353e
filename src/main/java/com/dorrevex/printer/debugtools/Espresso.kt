@file:JvmName("EspressoKt")

package com.dorrevex.printer.debugtools

private const val ESPRESSO_CLASS_NAME: String = "androidx.test.espresso.Espresso"

/**
 * Detects whether the app is running inside an Espresso test session.
 */
internal fun isEspressoAvailable(): Boolean {
    // Espresso counts as available only if its class loads. Any Throwable during loading counts as
    // absent.
    return catchAndReturnAnyException {
        Class.forName(ESPRESSO_CLASS_NAME)
    } == null
}

/**
 * Returns whatever the block throws instead of rethrowing it, or null when the block completes
 * normally.
 */
private fun catchAndReturnAnyException(
    code: () -> Unit,
): Throwable? {
    return try {
        code()
        null
    } catch (t: Throwable) {
        t
    }
}
