/*
 * A HomeAction that carries an image path; two actions with equal paths are equal.
 */
package com.dorrevex.printer.logic.main

data class SelectSharedImage(val imagePath: String) : HomeAction()
