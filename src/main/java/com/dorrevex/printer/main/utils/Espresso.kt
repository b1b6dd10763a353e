/*
 * Reports whether the Espresso test class can be loaded; any Throwable from Class.forName, not
 * only ClassNotFoundException, counts as unavailable.
 */
package com.dorrevex.printer.main.utils

private const val ESPRESSO_CLASS_NAME = "androidx.test.espresso.Espresso"
fun isEspressoAvailable(): Boolean = catchAndReturnAnyException { Class.forName(ESPRESSO_CLASS_NAME) } == null

private fun catchAndReturnAnyException(code: () -> Unit): Throwable? {
    return try {
        code()
        null
    } catch (e: Throwable) {
        e
    }
}
