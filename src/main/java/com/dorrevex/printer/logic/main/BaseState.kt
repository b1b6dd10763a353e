/*
 * Gives each state holder a CommonState and a clearState hook that does nothing by default.
 */
package com.dorrevex.printer.logic.main

interface BaseState {

    val commonS: CommonState

    fun clearState() {}
}
