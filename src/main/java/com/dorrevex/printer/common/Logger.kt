/*
 * Sends messages and throwables through replaceable logger functions, which by default print to
 * standard output and print the stack trace.
 */
package com.dorrevex.printer.common

const val LOG_PREFIX = "p1 "

var logger : (String) -> Unit = { println(it) }
var throwableLogger : (Throwable) -> Unit = { it.printStackTrace() }
/**
 * When the message is empty, trim drops the trailing space.
 */
fun log(message: Any?)  = logger(("$LOG_PREFIX $message").trim())
fun log(throwable: Throwable) = throwableLogger(throwable)
