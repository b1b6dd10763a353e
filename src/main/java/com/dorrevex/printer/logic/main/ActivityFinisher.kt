/*
 * Abstracts exiting for logic code: finish, minimize, or finish and kill the process.
 */
package com.dorrevex.printer.logic.main

interface ActivityFinisher {
    fun finish()
    fun minimize()
    fun finishAndKillProcess()
}
