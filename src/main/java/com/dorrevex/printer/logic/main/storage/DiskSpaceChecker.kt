/*
 * Declares a space check against a gigabyte minimum for printing, plus a readable byte string.
 */
package com.dorrevex.printer.logic.main.storage

interface DiskSpaceChecker {

    fun isEnoughSpaceForPrint(minGb: Int): Boolean

    fun readableBytes(): String
}
