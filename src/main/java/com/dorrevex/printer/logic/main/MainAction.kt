/*
 * Memberless marker type for the actions carried on MainLogic's action stream.
 */
package com.dorrevex.printer.logic.main

interface MainAction
