/*
 * A marker interface with no members, implemented by the text enums and sealed classes that
 * Notifier and Toaster accept.
 */
package com.dorrevex.printer.logic.main

interface Text
