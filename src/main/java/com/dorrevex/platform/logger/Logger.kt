/*
 * Defines a logging facade with per-level message and throwable overloads, set up through init
 * with a CustomLogger and a debug flag that defaults to true.
 */
package com.dorrevex.platform.logger

interface Logger {

    fun d(message: String)

    fun e(message: String)

    fun e(throwable: Throwable)

    fun e(
        throwable: Throwable,
        message: String,
    )

    fun i(message: String)

    fun v(message: String)

    fun w(message: String)

    fun w(throwable: Throwable)

    fun w(
        throwable: Throwable,
        message: String,
    )

    fun init(
        customLogger: CustomLogger,
        isDebug: Boolean = true,
    )

    fun createClassTag(originTag: String = ""): String
}
