/*
 * A HomeAction singleton with no data, so every reference is the same object.
 */
package com.dorrevex.printer.logic.main

object SelectCamera : HomeAction()
